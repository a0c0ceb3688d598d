/*
 * Concrete value class that ReportEntity.create builds; its package-private constructor hands the
 * seven properties, in accessor order, unchanged to $AutoValue_ReportEntity.
 */
package org.zennoren.plugins.report.contentpack.entities;

import java.util.List;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

final class AutoValue_ReportEntity extends $AutoValue_ReportEntity {

  AutoValue_ReportEntity(
      ValueReference title,
      ValueReference subtitle,
      String logo,
      ValueReference description,
      List<ReportWidgetEntity> widgets,
      List<ReportWidgetPositionEntity> positions,
      ReportSchedulingEntity scheduling) {
    super(title, subtitle, logo, description, widgets, positions, scheduling);
  }
}

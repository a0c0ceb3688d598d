/*
 * Concrete value class behind ReportWidgetPositionEntity.create; widget id, column and row go
 * unchanged, in that order, to the superclass.
 */
package org.zennoren.plugins.report.contentpack.entities;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

final class AutoValue_ReportWidgetPositionEntity extends $AutoValue_ReportWidgetPositionEntity {

  AutoValue_ReportWidgetPositionEntity(
      ValueReference dashboardWidgetId,
      ValueReference col,
      ValueReference row) {
    super(dashboardWidgetId, col, row);
  }
}

/*
 * Concrete value class behind ReportWidgetEntity.create; widget id then dashboard id go unchanged
 * to the superclass.
 */
package org.zennoren.plugins.report.contentpack.entities;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

final class AutoValue_ReportWidgetEntity extends $AutoValue_ReportWidgetEntity {

  AutoValue_ReportWidgetEntity(
      ValueReference dashboardWidgetId,
      ValueReference dashboardId) {
    super(dashboardWidgetId, dashboardId);
  }
}

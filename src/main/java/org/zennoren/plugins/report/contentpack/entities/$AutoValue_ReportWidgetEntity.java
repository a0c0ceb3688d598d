/*
 * Pairs a dashboard widget reference with the reference of its dashboard for a report's content
 * pack form. Both references are required. equals and hashCode use them in widget-then-dashboard
 * order.
 */
package org.zennoren.plugins.report.contentpack.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

abstract class $AutoValue_ReportWidgetEntity extends ReportWidgetEntity {

  private final ValueReference dashboardWidgetId;

  private final ValueReference dashboardId;

  $AutoValue_ReportWidgetEntity(
      ValueReference dashboardWidgetId,
      ValueReference dashboardId) {
    // The widget id is checked first, so if both values are null the message names
    // dashboardWidgetId.
    if (dashboardWidgetId == null) {
      throw new NullPointerException("Null dashboardWidgetId");
    }
    this.dashboardWidgetId = dashboardWidgetId;
    if (dashboardId == null) {
      throw new NullPointerException("Null dashboardId");
    }
    this.dashboardId = dashboardId;
  }

  @JsonProperty("dashboard_widget_id")
  @Override
  public ValueReference dashboardWidgetId() {
    return dashboardWidgetId;
  }

  @JsonProperty("dashboard_id")
  @Override
  public ValueReference dashboardId() {
    return dashboardId;
  }

  @Override
  public String toString() {
    return "ReportWidgetEntity{"
        + "dashboardWidgetId=" + dashboardWidgetId
        + ", dashboardId=" + dashboardId
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReportWidgetEntity) {
      ReportWidgetEntity that = (ReportWidgetEntity) o;
      // Two entries match only when both references are equal, so the same widget id on different
      // dashboards gives unequal entries.
      return this.dashboardWidgetId.equals(that.dashboardWidgetId())
          && this.dashboardId.equals(that.dashboardId());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, multiplies by 1000003 and XORs in the widget hash, then multiplies by 1000003
    // again and XORs in the dashboard hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= dashboardWidgetId.hashCode();
    h$ *= 1000003;
    h$ ^= dashboardId.hashCode();
    return h$;
  }

}

/*
 * Records where one dashboard widget sits in a report layout: a widget reference plus column and
 * row references, all three required. The widget is named under the JSON key dashboard_widget_id,
 * the same key the widget entity uses. equals and hashCode cover all three fields.
 */
package org.zennoren.plugins.report.contentpack.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

abstract class $AutoValue_ReportWidgetPositionEntity extends ReportWidgetPositionEntity {

  private final ValueReference dashboardWidgetId;

  /**
   * Column and row are ValueReferences, not ints, so no numeric range is enforced here.
   */
  private final ValueReference col;

  private final ValueReference row;

  $AutoValue_ReportWidgetPositionEntity(
      ValueReference dashboardWidgetId,
      ValueReference col,
      ValueReference row) {
    // The checks run widget id, then col, then row, and the first null found gives the exception
    // message.
    if (dashboardWidgetId == null) {
      throw new NullPointerException("Null dashboardWidgetId");
    }
    this.dashboardWidgetId = dashboardWidgetId;
    if (col == null) {
      throw new NullPointerException("Null col");
    }
    this.col = col;
    if (row == null) {
      throw new NullPointerException("Null row");
    }
    this.row = row;
  }

  @JsonProperty("dashboard_widget_id")
  @Override
  public ValueReference dashboardWidgetId() {
    return dashboardWidgetId;
  }

  @JsonProperty("col")
  @Override
  public ValueReference col() {
    return col;
  }

  @JsonProperty("row")
  @Override
  public ValueReference row() {
    return row;
  }

  @Override
  public String toString() {
    return "ReportWidgetPositionEntity{"
        + "dashboardWidgetId=" + dashboardWidgetId
        + ", col=" + col
        + ", row=" + row
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReportWidgetPositionEntity) {
      ReportWidgetPositionEntity that = (ReportWidgetPositionEntity) o;
      // The same widget at a different row or column counts as a different position.
      return this.dashboardWidgetId.equals(that.dashboardWidgetId())
          && this.col.equals(that.col())
          && this.row.equals(that.row());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is mixed in at a different multiplication step, so swapping the col and row
    // values generally changes the hash.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= dashboardWidgetId.hashCode();
    h$ *= 1000003;
    h$ ^= col.hashCode();
    h$ *= 1000003;
    h$ ^= row.hashCode();
    return h$;
  }

}

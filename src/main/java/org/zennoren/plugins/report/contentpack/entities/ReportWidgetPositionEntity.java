/*
 * Places one report widget on a grid: its dashboard_widget_id, the same property
 * ReportWidgetEntity has, plus a column and a row. Column and row are ValueReferences, not ints.
 * Jackson builds it through create, and AutoValue rejects null for all three.
 */
package org.zennoren.plugins.report.contentpack.entities;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

@JsonAutoDetect
@AutoValue
public abstract class ReportWidgetPositionEntity {
    @JsonProperty("dashboard_widget_id")
    public abstract ValueReference dashboardWidgetId();

    @JsonProperty("col")
    public abstract ValueReference col();

    @JsonProperty("row")
    public abstract ValueReference row();

    @JsonCreator
    public static ReportWidgetPositionEntity create(@JsonProperty("dashboard_widget_id") ValueReference dashboardWidgetId,
                                                    @JsonProperty("col") ValueReference col,
                                                    @JsonProperty("row") ValueReference row) {
        return new AutoValue_ReportWidgetPositionEntity(dashboardWidgetId, col, row);
    }
}

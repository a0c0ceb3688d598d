/*
 * Names one dashboard widget for a report by two references, the widget id and the dashboard id.
 * Jackson builds it through create into an immutable AutoValue value, which rejects null for both
 * properties.
 */
package org.zennoren.plugins.report.contentpack.entities;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

@JsonAutoDetect
@AutoValue
public abstract class ReportWidgetEntity {
    @JsonProperty("dashboard_widget_id")
    public abstract ValueReference dashboardWidgetId();

    @JsonProperty("dashboard_id")
    public abstract ValueReference dashboardId();

    @JsonCreator
    public static ReportWidgetEntity create(@JsonProperty("dashboard_widget_id") ValueReference dashboardWidgetId,
                                            @JsonProperty("dashboard_id") ValueReference dashboardId) {
        return new AutoValue_ReportWidgetEntity(dashboardWidgetId, dashboardId);
    }
}

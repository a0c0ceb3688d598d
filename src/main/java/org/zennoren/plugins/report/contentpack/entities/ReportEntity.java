/*
 * Describes a report inside a content pack: its texts, the dashboard widgets it shows, where each
 * widget sits and its schedule. Jackson builds it through the static create factory, which returns
 * an AutoValue_ReportEntity, so instances are immutable with value-based equality from AutoValue.
 */
package org.zennoren.plugins.report.contentpack.entities;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import java.util.List;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

@JsonAutoDetect
@AutoValue
public abstract class ReportEntity {
    @JsonProperty("title")
    public abstract ValueReference title();

    @JsonProperty("subtitle")
    public abstract ValueReference subtitle();

    /**
     * Unlike the other text properties, logo is a plain String rather than a ValueReference.
     */
    @JsonProperty("logo")
    public abstract String logo();

    @JsonProperty("description")
    public abstract ValueReference description();

    /**
     * widgets and positions are separate lists; each position names its widget by
     * dashboard_widget_id rather than by list index.
     */
    @JsonProperty("widgets")
    public abstract List<ReportWidgetEntity> widgets();

    @JsonProperty("positions")
    public abstract List<ReportWidgetPositionEntity> positions();

    @JsonProperty("scheduling")
    public abstract ReportSchedulingEntity scheduling();

    /**
     * Every property is required: a missing one throws a NullPointerException naming it.
     */
    @JsonCreator
    public static ReportEntity create(@JsonProperty("title") ValueReference title,
                                      @JsonProperty("subtitle") ValueReference subtitle,
                                      @JsonProperty("logo") String logo,
                                      @JsonProperty("description") ValueReference description,
                                      @JsonProperty("widgets") List<ReportWidgetEntity> widgets,
                                      @JsonProperty("positions") List<ReportWidgetPositionEntity> positions,
                                      @JsonProperty("scheduling") ReportSchedulingEntity scheduling) {
        return new AutoValue_ReportEntity(title, subtitle, logo, description, widgets, positions, scheduling);
    }
}

/*
 * Declares the public shape of a report's frequency settings and the Jackson factory that builds
 * one from JSON with the keys time, day_of_week and day_of_month. The two day fields are marked
 * nullable, while time is required.
 */
package org.zennoren.plugins.report.contentpack.entities;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import javax.annotation.Nullable;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

@JsonAutoDetect
@AutoValue
public abstract class ReportFrequencyConfigurationEntity {
    @JsonProperty("time")
    public abstract ValueReference time();

    @JsonProperty("day_of_week")
    @Nullable
    public abstract ValueReference dayOfWeek();

    @JsonProperty("day_of_month")
    @Nullable
    public abstract ValueReference dayOfMonth();

    /**
     * Jackson calls this factory during deserialization. A missing day key arrives as null, which
     * is allowed, but a missing time makes construction throw a NullPointerException.
     */
    @JsonCreator
    public static ReportFrequencyConfigurationEntity create(@JsonProperty("time") ValueReference time,
                                                            @JsonProperty("day_of_week") ValueReference dayOfWeek,
                                                            @JsonProperty("day_of_month") ValueReference dayOfMonth) {
        // The factory always returns the final concrete subclass, whose getters are excluded from
        // JSON.
        return new AutoValue_ReportFrequencyConfigurationEntity(time, dayOfWeek, dayOfMonth);
    }
}

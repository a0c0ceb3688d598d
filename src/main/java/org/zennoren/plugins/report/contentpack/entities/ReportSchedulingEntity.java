/*
 * The schedule part of a content-pack report: whether it is active, how often it runs and with
 * which frequency settings, the email subject and body, and who receives it, split into user
 * receivers and email receivers. Jackson reads it through create into an immutable AutoValue
 * value.
 */
package org.zennoren.plugins.report.contentpack.entities;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import java.util.List;

import javax.annotation.Nullable;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

@JsonAutoDetect
@AutoValue
public abstract class ReportSchedulingEntity {
    /**
     * Even this on/off flag is a ValueReference, not a Java boolean.
     */
    @JsonProperty("active")
    public abstract ValueReference active();

    @JsonProperty("frequency")
    @Nullable
    public abstract ValueReference frequency();

    @JsonProperty("frequency_configuration")
    @Nullable
    public abstract ReportFrequencyConfigurationEntity frequencyConfiguration();

    @JsonProperty("email_subject")
    @Nullable
    public abstract ValueReference emailSubject();

    @JsonProperty("email_body")
    @Nullable
    public abstract ValueReference emailBody();

    /**
     * A null list means the key was absent; code reading receivers must tell that apart from an
     * empty list.
     */
    @JsonProperty("user_receivers")
    @Nullable
    public abstract List<ValueReference> userReceivers();

    @JsonProperty("email_receivers")
    @Nullable
    public abstract List<ValueReference> emailReceivers();

    /**
     * Only active must be present; every other missing property stays null.
     */
    @JsonCreator
    public static ReportSchedulingEntity create(@JsonProperty("active") ValueReference active,
                                                @JsonProperty("frequency") ValueReference frequency,
                                                @JsonProperty("frequency_configuration") ReportFrequencyConfigurationEntity frequencyConfiguration,
                                                @JsonProperty("email_subject") ValueReference emailSubject,
                                                @JsonProperty("email_body") ValueReference emailBody,
                                                @JsonProperty("user_receivers") List<ValueReference> userReceivers,
                                                @JsonProperty("email_receivers") List<ValueReference> emailReceivers) {
        // Nullable properties pass through as null; nothing here turns a missing receiver list
        // into an empty one.
        return new AutoValue_ReportSchedulingEntity(active, frequency, frequencyConfiguration, emailSubject,
                emailBody, userReceivers, emailReceivers);
    }
}

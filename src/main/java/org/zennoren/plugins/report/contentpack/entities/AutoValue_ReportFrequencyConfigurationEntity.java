/*
 * A final concrete subclass that passes its three references unchanged to the superclass
 * constructor, where time is checked for null. It adds bean-style getters that just return the
 * existing accessors.
 */
package org.zennoren.plugins.report.contentpack.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;

import javax.annotation.Nullable;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

final class AutoValue_ReportFrequencyConfigurationEntity extends $AutoValue_ReportFrequencyConfigurationEntity {

  AutoValue_ReportFrequencyConfigurationEntity(
      ValueReference time,
      ValueReference dayOfWeek,
      ValueReference dayOfMonth) {
    super(time, dayOfWeek, dayOfMonth);
  }

  @JsonIgnore
  public final ValueReference getTime() {
    return time();
  }

  @JsonIgnore
  @Nullable
  public final ValueReference getDayOfWeek() {
    return dayOfWeek();
  }

  @JsonIgnore
  @Nullable
  public final ValueReference getDayOfMonth() {
    return dayOfMonth();
  }
}

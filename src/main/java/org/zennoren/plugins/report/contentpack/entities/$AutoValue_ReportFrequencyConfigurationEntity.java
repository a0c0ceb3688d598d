/*
 * Holds a report schedule's time plus an optional day of week and an optional day of month, each
 * stored as a content pack ValueReference. Only time must be present. The two day fields may be
 * null, and equals and hashCode treat a null day as a valid value.
 */
package org.zennoren.plugins.report.contentpack.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.annotation.Nullable;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

abstract class $AutoValue_ReportFrequencyConfigurationEntity extends ReportFrequencyConfigurationEntity {

  private final ValueReference time;

  private final ValueReference dayOfWeek;

  private final ValueReference dayOfMonth;

  $AutoValue_ReportFrequencyConfigurationEntity(
      ValueReference time,
      @Nullable ValueReference dayOfWeek,
      @Nullable ValueReference dayOfMonth) {
    // Time is the only field that is checked; both day references are stored as given, with no
    // check.
    if (time == null) {
      throw new NullPointerException("Null time");
    }
    this.time = time;
    this.dayOfWeek = dayOfWeek;
    this.dayOfMonth = dayOfMonth;
  }

  @JsonProperty("time")
  @Override
  public ValueReference time() {
    return time;
  }

  @JsonProperty("day_of_week")
  @Nullable
  @Override
  public ValueReference dayOfWeek() {
    return dayOfWeek;
  }

  @JsonProperty("day_of_month")
  @Nullable
  @Override
  public ValueReference dayOfMonth() {
    return dayOfMonth;
  }

  @Override
  public String toString() {
    return "ReportFrequencyConfigurationEntity{"
        + "time=" + time
        + ", dayOfWeek=" + dayOfWeek
        + ", dayOfMonth=" + dayOfMonth
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReportFrequencyConfigurationEntity) {
      ReportFrequencyConfigurationEntity that = (ReportFrequencyConfigurationEntity) o;
      // For each day, two nulls count as equal and a null never equals a set value. So a
      // configuration with only dayOfWeek set differs from one with only dayOfMonth set, even when
      // the two references are equal.
      return this.time.equals(that.time())
          && (this.dayOfWeek == null ? that.dayOfWeek() == null : this.dayOfWeek.equals(that.dayOfWeek()))
          && (this.dayOfMonth == null ? that.dayOfMonth() == null : this.dayOfMonth.equals(that.dayOfMonth()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= time.hashCode();
    h$ *= 1000003;
    // A null day XORs in 0, leaving the hash as it was after the multiply; this keeps the hash
    // consistent with equals, where two nulls match.
    h$ ^= (dayOfWeek == null) ? 0 : dayOfWeek.hashCode();
    h$ *= 1000003;
    h$ ^= (dayOfMonth == null) ? 0 : dayOfMonth.hashCode();
    return h$;
  }

}

/*
 * Carries a report's scheduling settings for content packs: a required active flag, then an
 * optional frequency, frequency configuration, email subject, email body and two receiver lists.
 * Every field except active may be null, and the accessors, equals and hashCode all handle that
 * case. The frequency configuration is a nested ReportFrequencyConfigurationEntity, so whether two
 * schedules are equal also depends on that object's equals and hashCode.
 */
package org.zennoren.plugins.report.contentpack.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

import javax.annotation.Nullable;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

abstract class $AutoValue_ReportSchedulingEntity extends ReportSchedulingEntity {

  private final ValueReference active;

  private final ValueReference frequency;

  /**
   * This nested value's own equals and hashCode feed directly into this object's.
   */
  private final ReportFrequencyConfigurationEntity frequencyConfiguration;

  private final ValueReference emailSubject;

  private final ValueReference emailBody;

  /**
   * Both receiver lists hold references, not plain strings, and each list is kept as the caller
   * passed it.
   */
  private final List<ValueReference> userReceivers;

  private final List<ValueReference> emailReceivers;

  $AutoValue_ReportSchedulingEntity(
      ValueReference active,
      @Nullable ValueReference frequency,
      @Nullable ReportFrequencyConfigurationEntity frequencyConfiguration,
      @Nullable ValueReference emailSubject,
      @Nullable ValueReference emailBody,
      @Nullable List<ValueReference> userReceivers,
      @Nullable List<ValueReference> emailReceivers) {
    // Active is the only field that is checked, so a schedule with active set and every other
    // field null is accepted.
    if (active == null) {
      throw new NullPointerException("Null active");
    }
    this.active = active;
    this.frequency = frequency;
    this.frequencyConfiguration = frequencyConfiguration;
    this.emailSubject = emailSubject;
    this.emailBody = emailBody;
    this.userReceivers = userReceivers;
    this.emailReceivers = emailReceivers;
  }

  /**
   * The JSON keys are snake_case; for example, frequencyConfiguration serializes under
   * "frequency_configuration".
   */
  @JsonProperty("active")
  @Override
  public ValueReference active() {
    return active;
  }

  @JsonProperty("frequency")
  @Nullable
  @Override
  public ValueReference frequency() {
    return frequency;
  }

  @JsonProperty("frequency_configuration")
  @Nullable
  @Override
  public ReportFrequencyConfigurationEntity frequencyConfiguration() {
    return frequencyConfiguration;
  }

  @JsonProperty("email_subject")
  @Nullable
  @Override
  public ValueReference emailSubject() {
    return emailSubject;
  }

  @JsonProperty("email_body")
  @Nullable
  @Override
  public ValueReference emailBody() {
    return emailBody;
  }

  @JsonProperty("user_receivers")
  @Nullable
  @Override
  public List<ValueReference> userReceivers() {
    return userReceivers;
  }

  @JsonProperty("email_receivers")
  @Nullable
  @Override
  public List<ValueReference> emailReceivers() {
    return emailReceivers;
  }

  @Override
  public String toString() {
    // A null optional field appears in the text as "null".
    return "ReportSchedulingEntity{"
        + "active=" + active
        + ", frequency=" + frequency
        + ", frequencyConfiguration=" + frequencyConfiguration
        + ", emailSubject=" + emailSubject
        + ", emailBody=" + emailBody
        + ", userReceivers=" + userReceivers
        + ", emailReceivers=" + emailReceivers
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ReportSchedulingEntity) {
      ReportSchedulingEntity that = (ReportSchedulingEntity) o;
      // Each optional field is compared null-safely, so null matches only null. An empty receiver
      // list and a null one are therefore different, and userReceivers of [] versus null makes two
      // schedules unequal.
      return this.active.equals(that.active())
          && (this.frequency == null ? that.frequency() == null : this.frequency.equals(that.frequency()))
          && (this.frequencyConfiguration == null ? that.frequencyConfiguration() == null : this.frequencyConfiguration.equals(that.frequencyConfiguration()))
          && (this.emailSubject == null ? that.emailSubject() == null : this.emailSubject.equals(that.emailSubject()))
          && (this.emailBody == null ? that.emailBody() == null : this.emailBody.equals(that.emailBody()))
          && (this.userReceivers == null ? that.userReceivers() == null : this.userReceivers.equals(that.userReceivers()))
          && (this.emailReceivers == null ? that.emailReceivers() == null : this.emailReceivers.equals(that.emailReceivers()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= active.hashCode();
    h$ *= 1000003;
    // A null optional field XORs in 0. An empty list hashes to 1 under the List contract, so here
    // too [] and null give different results, in line with equals.
    h$ ^= (frequency == null) ? 0 : frequency.hashCode();
    h$ *= 1000003;
    h$ ^= (frequencyConfiguration == null) ? 0 : frequencyConfiguration.hashCode();
    h$ *= 1000003;
    h$ ^= (emailSubject == null) ? 0 : emailSubject.hashCode();
    h$ *= 1000003;
    h$ ^= (emailBody == null) ? 0 : emailBody.hashCode();
    h$ *= 1000003;
    h$ ^= (userReceivers == null) ? 0 : userReceivers.hashCode();
    h$ *= 1000003;
    h$ ^= (emailReceivers == null) ? 0 : emailReceivers.hashCode();
    return h$;
  }

}

/*
 * Immutable value object behind ForwardedMessage, with a builder that ensures every property is
 * present. The Builder collects the four properties and rejects nulls at each setter. build() is
 * the only path to the private constructor, so every instance holds four non-null fields, which
 * equals and hashCode rely on. The JSON property names on the accessors match those on the
 * abstract type.
 */
package org.zennoren.cloud.forwarder.grpc;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import org.joda.time.DateTime;

final class AutoValue_ForwardedMessage extends ForwardedMessage {

  private final String message;
  private final String source;
  private final DateTime timestamp;
  private final Map<String, Object> additionalFields;

  private AutoValue_ForwardedMessage(
      String message,
      String source,
      DateTime timestamp,
      Map<String, Object> additionalFields) {
    this.message = message;
    this.source = source;
    this.timestamp = timestamp;
    // The map is stored by reference, not copied, so later changes made through the caller's map
    // show up here and change equals and hashCode results.
    this.additionalFields = additionalFields;
  }

  @JsonProperty("message")
  @Override
  public String message() {
    return message;
  }

  @JsonProperty("source")
  @Override
  public String source() {
    return source;
  }

  @JsonProperty("timestamp")
  @Override
  public DateTime timestamp() {
    return timestamp;
  }

  @JsonProperty("additional_fields")
  @Override
  public Map<String, Object> additionalFields() {
    return additionalFields;
  }

  @Override
  public String toString() {
    return "ForwardedMessage{"
        + "message=" + message + ", "
        + "source=" + source + ", "
        + "timestamp=" + timestamp + ", "
        + "additionalFields=" + additionalFields
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any ForwardedMessage, not just this class, and compares through the accessors, so
    // another implementation holding equal values counts as equal.
    if (o instanceof ForwardedMessage) {
      ForwardedMessage that = (ForwardedMessage) o;
      return this.message.equals(that.message())
          && this.source.equals(that.source())
          && this.timestamp.equals(that.timestamp())
          && this.additionalFields.equals(that.additionalFields());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and then XOR-ing its hash, so field order
    // matters; no null guards are needed because the builder never lets a null through.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= message.hashCode();
    h$ *= 1000003;
    h$ ^= source.hashCode();
    h$ *= 1000003;
    h$ ^= timestamp.hashCode();
    h$ *= 1000003;
    h$ ^= additionalFields.hashCode();
    return h$;
  }

  static final class Builder extends ForwardedMessage.Builder {
    private String message;
    private String source;
    private DateTime timestamp;
    private Map<String, Object> additionalFields;
    Builder() {
    }
    @Override
    public ForwardedMessage.Builder message(String message) {
      // Fails at once with the property name, so a null is reported at the call that passed it
      // rather than later in build().
      if (message == null) {
        throw new NullPointerException("Null message");
      }
      this.message = message;
      return this;
    }
    @Override
    public ForwardedMessage.Builder source(String source) {
      if (source == null) {
        throw new NullPointerException("Null source");
      }
      this.source = source;
      return this;
    }
    @Override
    public ForwardedMessage.Builder timestamp(DateTime timestamp) {
      if (timestamp == null) {
        throw new NullPointerException("Null timestamp");
      }
      this.timestamp = timestamp;
      return this;
    }
    @Override
    public ForwardedMessage.Builder additionalFields(Map<String, Object> additionalFields) {
      if (additionalFields == null) {
        throw new NullPointerException("Null additionalFields");
      }
      this.additionalFields = additionalFields;
      return this;
    }
    @Override
    public ForwardedMessage build() {
      // Every absent property is appended with a leading space before failing, so one exception
      // names all the gaps; for example, setting only message gives "Missing required properties:
      // source timestamp additionalFields".
      String missing = "";
      if (this.message == null) {
        missing += " message";
      }
      if (this.source == null) {
        missing += " source";
      }
      if (this.timestamp == null) {
        missing += " timestamp";
      }
      if (this.additionalFields == null) {
        missing += " additionalFields";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ForwardedMessage(
          this.message,
          this.source,
          this.timestamp,
          this.additionalFields);
    }
  }

}

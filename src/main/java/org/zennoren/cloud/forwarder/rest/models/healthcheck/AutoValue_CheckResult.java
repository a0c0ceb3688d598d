/*
 * Immutable value class behind CheckResult, holding the health flag, an optional message and an
 * optional details map, with value-based equals and hashCode. Its builder requires only the health
 * flag. Jackson writes healthy and message as named fields and spreads each details entry into the
 * same JSON object through the any-getter.
 */
package org.zennoren.cloud.forwarder.rest.models.healthcheck;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nullable;

final class AutoValue_CheckResult extends CheckResult {

  private final boolean healthy;

  private final String message;

  /**
   * May be null; when set, it is the immutable copy the builder made.
   */
  private final ImmutableMap<String, Object> details;

  private AutoValue_CheckResult(
      boolean healthy,
      @Nullable String message,
      @Nullable ImmutableMap<String, Object> details) {
    this.healthy = healthy;
    this.message = message;
    this.details = details;
  }

  @JsonProperty("healthy")
  @Override
  boolean healthy() {
    return healthy;
  }

  @Nullable
  @JsonProperty("message")
  @Override
  String message() {
    return message;
  }

  @Nullable
  @JsonAnyGetter
  @Override
  ImmutableMap<String, Object> details() {
    return details;
  }

  @Override
  public String toString() {
    return "CheckResult{"
        + "healthy=" + healthy + ", "
        + "message=" + message + ", "
        + "details=" + details
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    // Compares against any CheckResult through its accessors, not only this class; a null message
    // or details map equals only null.
    if (o == this) {
      return true;
    }
    if (o instanceof CheckResult) {
      CheckResult that = (CheckResult) o;
      return this.healthy == that.healthy()
          && (this.message == null ? that.message() == null : this.message.equals(that.message()))
          && (this.details == null ? that.details() == null : this.details.equals(that.details()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Mixes in each field with the multiplier 1000003. The boolean contributes 1231 or 1237, as
    // Boolean.hashCode does, and null fields contribute 0, so objects that are equal hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= healthy ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= (message == null) ? 0 : message.hashCode();
    h$ *= 1000003;
    h$ ^= (details == null) ? 0 : details.hashCode();
    return h$;
  }

  static final class Builder extends CheckResult.Builder {
    /**
     * Boxed so an unset flag is null and can be told apart from false.
     */
    private Boolean healthy;
    private String message;
    private ImmutableMap<String, Object> details;
    @Override
    public CheckResult.Builder healthy(boolean healthy) {

      this.healthy = healthy;
      return this;
    }
    @Override
    public CheckResult.Builder message(String message) {

      this.message = message;
      return this;
    }
    @Override
    public CheckResult.Builder details(Map<String, Object> details) {

      // Copies the caller's map so later changes to it do not reach the built result; null stays
      // null, and a map with null keys or values makes copyOf throw NullPointerException.
      this.details = details == null ? null : ImmutableMap.copyOf(details);
      return this;
    }
    @Override
    CheckResult autoBuild() {
      // Gathers the names of unset required fields. Only healthy is checked, so a builder with
      // just the flag set builds with a null message and null details.
      String missing = "";
      if (this.healthy == null) {
        missing += " healthy";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_CheckResult(
          this.healthy,
          this.message,
          this.details);
    }
  }

}

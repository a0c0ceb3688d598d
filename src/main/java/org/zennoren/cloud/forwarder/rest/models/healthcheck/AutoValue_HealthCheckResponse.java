/*
 * Immutable value class behind HealthCheckResponse: an overall health flag plus a map of named
 * CheckResults, compared and hashed by value. Jackson writes healthy as a field and each map entry
 * as a further top-level field named by its key. Its builder gathers results one at a time through
 * a lazily created map builder and always produces a non-null, possibly empty, map.
 */
package org.zennoren.cloud.forwarder.rest.models.healthcheck;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.common.collect.ImmutableMap;

final class AutoValue_HealthCheckResponse extends HealthCheckResponse {

  private final boolean healthy;

  /**
   * Never null after build, unlike the details map in CheckResult, so equals and hashCode use it
   * without null checks.
   */
  private final ImmutableMap<String, CheckResult> results;

  private AutoValue_HealthCheckResponse(
      boolean healthy,
      ImmutableMap<String, CheckResult> results) {
    this.healthy = healthy;
    this.results = results;
  }

  @JsonProperty("healthy")
  @Override
  boolean healthy() {
    return healthy;
  }

  @JsonAnyGetter
  @Override
  ImmutableMap<String, CheckResult> results() {
    return results;
  }

  @Override
  public String toString() {
    return "HealthCheckResponse{"
        + "healthy=" + healthy + ", "
        + "results=" + results
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof HealthCheckResponse) {
      HealthCheckResponse that = (HealthCheckResponse) o;
      return this.healthy == that.healthy()
          && this.results.equals(that.results());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= healthy ? 1231 : 1237;
    h$ *= 1000003;
    h$ ^= results.hashCode();
    return h$;
  }

  static final class Builder extends HealthCheckResponse.Builder {
    private Boolean healthy;
    /**
     * Created on the first call to resultsBuilder; the results field is filled in only by build.
     */
    private ImmutableMap.Builder<String, CheckResult> resultsBuilder;
    private ImmutableMap<String, CheckResult> results;
    @Override
    public HealthCheckResponse.Builder healthy(boolean healthy) {

      this.healthy = healthy;
      return this;
    }
    @Override
    ImmutableMap.Builder<String, CheckResult> resultsBuilder() {
      // Created lazily, so a builder that never adds a result takes the empty-map branch in build.
      if (resultsBuilder == null) {
        resultsBuilder = ImmutableMap.builder();
      }
      return resultsBuilder;
    }
    @Override
    public HealthCheckResponse build() {
      if (resultsBuilder != null) {
        // ImmutableMap.Builder.build throws IllegalArgumentException when the same key was added
        // twice, so two results under one name fail here instead of one replacing the other.
        results = resultsBuilder.build();
      } else if (results == null) {
        // With no map builder ever requested, results defaults to an empty map and the response
        // serialises as just the healthy field.
        results = ImmutableMap.of();
      }
      String missing = "";
      // Only healthy must be set; a builder given results but no flag throws IllegalStateException
      // naming the missing property.
      if (this.healthy == null) {
        missing += " healthy";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_HealthCheckResponse(
          this.healthy,
          this.results);
    }
  }

}

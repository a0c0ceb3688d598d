/*
 * Top-level health report: an overall flag plus named check results, each result written as its
 * own field beside healthy in the JSON. Callers add results one at a time with addResult and then
 * call build.
 */
package org.zennoren.cloud.forwarder.rest.models.healthcheck;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableMap;

@AutoValue
public abstract class HealthCheckResponse {
    @JsonProperty("healthy")
    abstract boolean healthy();

    @JsonAnyGetter
    abstract ImmutableMap<String, CheckResult> results();

    public static Builder builder() {
        return new AutoValue_HealthCheckResponse.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder healthy(boolean healthy);

        abstract ImmutableMap.Builder<String, CheckResult> resultsBuilder();

        /**
         * Adds one named result; adding the same key twice makes build throw
         * IllegalArgumentException.
         */
        public Builder addResult(String key, CheckResult result) {
            resultsBuilder().put(key, result);

            return this;
        }

        public abstract HealthCheckResponse build();
    }
}

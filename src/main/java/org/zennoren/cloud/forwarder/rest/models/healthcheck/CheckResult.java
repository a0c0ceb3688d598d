/*
 * Models one health-check outcome for the REST layer: a required health flag, an optional message
 * and optional extra details, with null fields left out of the JSON. It converts Dropwizard
 * results. It also wraps the underlying builder with a check that keeps details from clashing with
 * the healthy field.
 */
package org.zennoren.cloud.forwarder.rest.models.healthcheck;

import com.codahale.metrics.health.HealthCheck;
import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nullable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@AutoValue
public abstract class CheckResult {
    @JsonProperty("healthy")
    abstract boolean healthy();

    @Nullable
    @JsonProperty("message")
    abstract String message();

    /**
     * Each entry is written as a top-level JSON field next to healthy and message.
     */
    @Nullable
    @JsonAnyGetter
    abstract ImmutableMap<String, Object> details();

    /**
     * Copies the flag, message and details from a Dropwizard result; if the details contain a
     * "healthy" key, build throws IllegalStateException.
     */
    public static CheckResult fromDropwizardResult(HealthCheck.Result dropwizardResult) {
        return CheckResult.builder()
                .healthy(dropwizardResult.isHealthy())
                .message(dropwizardResult.getMessage())
                .details(dropwizardResult.getDetails())
                .build();
    }

    public static Builder builder() {
        return new AutoValue_CheckResult.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder healthy(boolean healthy);

        public abstract Builder message(String message);

        public abstract Builder details(Map<String, Object> details);

        abstract CheckResult autoBuild();

        public CheckResult build() {
            final CheckResult checkResult = autoBuild();
            // Details are flattened into the same JSON object, so a "healthy" key there would
            // collide with the real healthy field; checkState rejects it with
            // IllegalStateException.
            Preconditions.checkState(checkResult.details() == null || !checkResult.details().containsKey("healthy"), "Usage of restricted key \"healthy\" in details.");
            return checkResult;
        }
    }
}

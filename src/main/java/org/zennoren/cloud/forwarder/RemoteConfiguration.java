package org.zennoren.cloud.forwarder;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import java.util.List;

/**
 * The configuration the upstream server hands out: the inputs this forwarder should run.
 */
@AutoValue
public abstract class RemoteConfiguration {
    @JsonProperty("forwarder_inputs")
    public abstract List<ForwarderInput> forwarderInputs();

    /**
     * Jackson entry point for reading. It goes through the builder, so a missing list fails.
     */
    @JsonCreator
    public static RemoteConfiguration create(@JsonProperty("forwarder_inputs") List<ForwarderInput> forwarderInputs) {
        return builder()
                .forwarderInputs(forwarderInputs)
                .build();
    }

    public static Builder builder() {
        return new AutoValue_RemoteConfiguration.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
        public abstract Builder forwarderInputs(List<ForwarderInput> forwarderInputs);

        public abstract RemoteConfiguration build();
    }
}

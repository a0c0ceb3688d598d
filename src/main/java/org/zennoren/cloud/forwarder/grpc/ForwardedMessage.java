/*
 * Abstract value type for a forwarded log message, serialized to JSON with the keys message,
 * source, timestamp and additional_fields. create is the Jackson entry point and, like any other
 * caller, goes through the builder. As a result, JSON that lacks a key or sets it to null is
 * rejected by the builder's null checks instead of yielding an object with null fields.
 */
package org.zennoren.cloud.forwarder.grpc;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.auto.value.AutoValue;

import java.util.Map;

import org.joda.time.DateTime;

@AutoValue
public abstract class ForwardedMessage {
    @JsonProperty("message")
    public abstract String message();
    @JsonProperty("source")
    public abstract String source();
    @JsonProperty("timestamp")
    public abstract DateTime timestamp();
    @JsonProperty("additional_fields")
    public abstract Map<String, Object> additionalFields();

    @JsonCreator
    public static ForwardedMessage create(
            @JsonProperty("message") String message,
            @JsonProperty("source") String source,
            @JsonProperty("timestamp") DateTime timestamp,
            @JsonProperty("additional_fields") Map<String, Object> additionalFields) {
        return builder()
                .message(message)
                .source(source)
                .timestamp(timestamp)
                .additionalFields(additionalFields)
                .build();
    }

    /**
     * Each call returns a fresh, empty builder, so values set on one builder never leak into
     * another.
     */
    public static ForwardedMessage.Builder builder() {
        return new AutoValue_ForwardedMessage.Builder();
    }

    @AutoValue.Builder
    public static abstract class Builder {
        public abstract Builder message(String message);
        public abstract Builder source(String source);
        public abstract Builder timestamp(DateTime timestamp);
        public abstract Builder additionalFields(Map<String, Object> additionalFields);
        public abstract ForwardedMessage build();
    }
}

/*
 * Converts between Graylog Message objects and the JSON bytes carried in forwarder payloads, using
 * ForwardedMessage as the intermediate form. toPayload moves message, source and timestamp into
 * their own properties and puts every other field except _id into additional_fields. fromPayload
 * first resolves a version string; only V1 is decoded, by reading the JSON back and rebuilding a
 * Message with those extra fields added.
 */
package org.zennoren.cloud.forwarder.grpc;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableSet;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

import org.graylog2.plugin.Message;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForwarderMessagePayloadConverter {
    /**
     * These keys are left out of additional_fields because the first three travel as top-level
     * properties and _id is not forwarded at all.
     */
    private static final Set<String> EXCLUDED_MESSAGE_FIELDS = ImmutableSet.of("_id", "message", "source", "timestamp");

    private static final Logger log = LoggerFactory.getLogger(ForwarderMessagePayloadConverter.class);

    private final ObjectMapper objectMapper;

    @Inject
    public ForwarderMessagePayloadConverter(ObjectMapper objectMapper) {
        this.objectMapper = objectMapper;
    }

    public byte[] toPayload(Message message) throws IOException {
        final Map<String, Object> fields = message.getFields().entrySet().stream().filter(e -> !EXCLUDED_MESSAGE_FIELDS.contains(e.getKey())).
                collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));
        // A null message, source or timestamp on the input makes the builder throw
        // NullPointerException before any JSON is written.
        final ForwardedMessage forwardedMessage = ForwardedMessage.builder()
                .message(message.getMessage())
                .source(message.getSource())
                .timestamp(message.getTimestamp())
                .additionalFields(fields)
                .build();
        try (ByteArrayOutputStream out = new ByteArrayOutputStream()){
            objectMapper.writeValue(out, forwardedMessage);
            return out.toByteArray();
        } catch (IOException e) {
            log.error("Unable to serialize message to JSON", e);
            throw e;
        }
    }

    public Message fromPayload(byte[] payload, String versionSpecifier) throws IOException {
        final Optional<PayloadVersion> version = PayloadVersion.fromSpecifier(versionSpecifier);
        if (!version.isPresent()) {
            // An unrecognized string, such as "V1" in upper case, fails here with
            // IllegalArgumentException; only "v1" maps to a version.
            throw new IllegalArgumentException("Unknown payload version'" + versionSpecifier + "' for message from cloud forwarder.");
        }
        return fromPayload(payload, version.get());
    }

    public Message fromPayload(byte[] payload, PayloadVersion version) throws IOException {
        if (version == PayloadVersion.V1) {
            return deserialize(payload);
        } else {
            throw new IllegalStateException("Unhandled payload version'" + version + "' for message from cloud forwarder. This is an implementation issue.");
        }
    }

    private Message deserialize(byte[] payload) throws IOException {
        final ForwardedMessage forwardedMessage = objectMapper.readValue(payload, ForwardedMessage.class);
        final Message message = new Message(forwardedMessage.message(), forwardedMessage.source(), forwardedMessage.timestamp());
        message.addFields(forwardedMessage.additionalFields());
        return message;
    }
}

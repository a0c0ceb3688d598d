/*
 * Exercises ForwarderMessagePayloadConverter, which turns a Graylog Message into bytes and back
 * with a Jackson mapper, and PayloadVersion lookup by specifier. The round trip keeps text,
 * source, timestamp and custom fields, but the decoded message gets a new id because the id is
 * never written into the payload.
 */
package org.zennoren.cloud.forwarder.grpc;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;

import java.nio.charset.StandardCharsets;
import java.util.Optional;

import org.graylog2.plugin.Message;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class PayloadTest {
    /**
     * The Joda module lets the mapper handle the message's Joda DateTime timestamp.
     */
    private final ForwarderMessagePayloadConverter converter = new ForwarderMessagePayloadConverter(new ObjectMapper().registerModule(new JodaModule()));

    @Test
    void payloadRoundTripKeepsMessageAndFieldsButNotTheId() throws Exception {
        final Message message = new Message("a line", "host", new DateTime(2024, 1, 2, 3, 4, DateTimeZone.UTC));
        message.addField("level", 3);
        final byte[] payload = converter.toPayload(message);
        final Message back = converter.fromPayload(payload, "v1");

        assertEquals("a line", back.getMessage());
        assertEquals("host", back.getSource());
        assertEquals(message.getTimestamp(), back.getTimestamp());
        assertEquals(3, back.getField("level"));
        assertNotEquals(message.getId(), back.getId());
        // Searching the raw UTF-8 text shows the id is left out of the payload, not just replaced
        // on read.
        assertFalse(new String(payload, StandardCharsets.UTF_8).contains(message.getId()));
    }

    @Test
    void versionsAreLookedUpBySpecifier() {
        assertEquals(Optional.of(PayloadVersion.V1), PayloadVersion.fromSpecifier("v1"));
        // Lookup is case sensitive, so V1 matches nothing.
        assertEquals(Optional.empty(), PayloadVersion.fromSpecifier("V1"));
        // An unknown specifier makes fromPayload throw IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> converter.fromPayload(new byte[0], "v2"));
    }
}

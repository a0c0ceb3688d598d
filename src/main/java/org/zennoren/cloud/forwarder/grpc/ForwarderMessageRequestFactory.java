/*
 * Wraps a batch of payloads in a ForwarderMessageRequest stamped with a fresh ULID, the current
 * payload version string, this node's id as sender and the creation time. Each call draws a new
 * ULID, so two requests built from the same batch still get their own ids.
 */
package org.zennoren.cloud.forwarder.grpc;

import com.google.protobuf.util.Timestamps;

import de.huxhorn.sulky.ulid.ULID;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Singleton;

import org.zennoren.cloud.forwarder.ForwarderMessageRequest;
import org.graylog2.plugin.system.NodeId;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class ForwarderMessageRequestFactory {
    private static final Logger log = LoggerFactory.getLogger(ForwarderMessageRequestFactory.class);

    private final NodeId nodeId;
    private final ULID ulid;

    @Inject
    public ForwarderMessageRequestFactory(NodeId nodeId, ULID ulid) {
        this.nodeId = nodeId;
        this.ulid = ulid;
    }

    public ForwarderMessageRequest create(@Nonnull List<ForwarderMessageRequest.Payload> batch) {
        final ForwarderMessageRequest.Builder builder = ForwarderMessageRequest.newBuilder()
                .setId(ulid.nextULID())
                .setPayloadVersion(PayloadVersion.CURRENT.toString())
                .addAllPayloads(batch)
                .setSenderId(nodeId.toString())
                .setTimestamp(Timestamps.fromMillis(DateTime.now(DateTimeZone.UTC).getMillis()));

        return builder.build();
    }
}

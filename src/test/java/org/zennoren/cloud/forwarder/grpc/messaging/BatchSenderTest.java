/*
 * Runs a BatchSender against a stub upstream server and checks three behaviours. A message over
 * the per-message limit is discarded, and a batch goes out as soon as adding a message takes it
 * past the byte limit. Journal offsets are committed once the upstream acknowledges. The stub
 * upstream prints a line for each message it receives into a captured stream, and the test counts
 * those lines. Each test message is written to the journal first and carries its offset, which the
 * sender commits after acknowledgement.
 */
package org.zennoren.cloud.forwarder.grpc.messaging;

import com.codahale.metrics.Histogram;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.health.HealthCheckRegistry;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.github.joschi.jadconfig.util.Duration;
import com.github.joschi.jadconfig.util.Size;

import de.huxhorn.sulky.ulid.ULID;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.graylog2.plugin.Message;
import org.graylog2.plugin.system.NodeId;
import org.graylog2.shared.journal.Journal;
import org.joda.time.DateTime;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.zennoren.cloud.forwarder.grpc.ClientMetricsInterceptor;
import org.zennoren.cloud.forwarder.grpc.ForwarderMessagePayloadConverter;
import org.zennoren.cloud.forwarder.grpc.ForwarderMessageRequestFactory;
import org.zennoren.cloud.forwarder.grpc.GrpcChannelFactory;
import org.zennoren.cloud.forwarder.grpc.UpstreamHealthCheck;
import stubs.upstream.UpstreamServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;

class BatchSenderTest {
    @TempDir
    Path dir;

    @Test
    void discardsOversizedMessagesCutsBatchesPastTheLimitAndCommitsAcks() throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The stub's output goes to out through an autoflushing stream, so printed lines are
        // visible to the test right away.
        final UpstreamServer upstream = new UpstreamServer(0, 0, "t", dir.resolve("inputs.json"), null, null, new PrintStream(out, true));
        upstream.start();
        final MetricRegistry metrics = new MetricRegistry();
        final Journal journal = new Journal();
        final GrpcChannelFactory channels = new GrpcChannelFactory(false, null, new ClientMetricsInterceptor(metrics));
        final UpstreamHealthCheck healthCheck = new UpstreamHealthCheck(new HealthCheckRegistry());
        // 300 bytes per batch, 1000 per message; the timed flush never comes within the test.
        final BatchSender sender = new BatchSender(
                () -> new MessageForwardingClient("127.0.0.1", upstream.getMessagePort(), true, "t", channels, Duration.seconds(5), healthCheck),
                new ForwarderMessagePayloadConverter(new ObjectMapper().registerModule(new JodaModule())),
                new ForwarderMessageRequestFactory(new NodeId("node"), new ULID()), journal, metrics,
                Size.bytes(300), Size.bytes(1000), Duration.hours(1), 1, Duration.seconds(5));
        // awaitRunning blocks until the Guava service has started, so send never runs before the
        // sender is ready.
        sender.startAsync().awaitRunning();
        try {
            // 1000 characters of text plus the other serialized fields exceed the 1000-byte
            // per-message limit, so the message is discarded and the committed offset stays at 0.
            sender.send(message(journal, "x".repeat(1000)));
            assertEquals(0, journal.getCommittedOffset());

            // About 190 bytes each: the second passes the limit and goes out with the first.
            for (int i = 1; i <= 3; i++) {
                sender.send(message(journal, i + "-".repeat(100)));
            }
            final Histogram batchMessages = metrics.histogram(MetricRegistry.name(BatchSender.class, "batchSize", "messages"));
            // Exactly one batch of two: 190 bytes fits under 300 and 380 does not. The third
            // message alone stays under the limit and waits for the hourly flush, so it is never
            // sent.
            assertEquals(1, batchMessages.getCount());
            assertEquals(2, batchMessages.getSnapshot().getMax());
            // Acknowledgement and commit happen asynchronously, so poll for up to ten seconds
            // (10_000_000_000 ns) before asserting.
            final long end = System.nanoTime() + 10_000_000_000L;
            while (journal.getCommittedOffset() != 2 && System.nanoTime() < end) {
                Thread.sleep(50);
            }
            assertEquals(2, journal.getCommittedOffset());
            // One journal entry remains, the buffered third message.
            assertEquals(1, journal.size());
            // split gives one more piece than there are occurrences, hence minus one; two lines
            // mean only the batched pair reached the upstream.
            assertEquals(2, out.toString(UTF_8).split("Message from node").length - 1);
        } finally {
            sender.stopAsync().awaitTerminated();
            upstream.stop();
        }
    }

    private static Message message(Journal journal, String line) {
        final Message message = new Message(line, "127.0.0.1", DateTime.now());
        // Records the journal offset on the message so that an acknowledged batch can be
        // committed.
        message.setJournalOffset(journal.write(new byte[0], line.getBytes(UTF_8)));
        return message;
    }
}

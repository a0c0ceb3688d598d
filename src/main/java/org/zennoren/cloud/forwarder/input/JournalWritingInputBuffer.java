package org.zennoren.cloud.forwarder.input;

import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.graylog2.plugin.buffers.InputBuffer;
import org.graylog2.plugin.journal.RawMessage;
import org.graylog2.shared.journal.Journal;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The buffer all inputs hand their raw messages to. Each message is written to the journal right
 * away, so it is kept until the upstream server acks it.
 */
@Singleton
public class JournalWritingInputBuffer implements InputBuffer {
    public static final String INCOMING_MESSAGES_METRIC_NAME = MetricRegistry.name(JournalWritingInputBuffer.class, "incomingMessages");

    private static final Logger log = LoggerFactory.getLogger(JournalWritingInputBuffer.class);

    private final Journal journal;
    private final Meter incomingMessages;

    @Inject
    public JournalWritingInputBuffer(Journal journal, MetricRegistry metricRegistry) {
        this.journal = journal;
        this.incomingMessages = metricRegistry.meter(INCOMING_MESSAGES_METRIC_NAME);
    }

    @Override
    public void insert(RawMessage message) {
        incomingMessages.mark();
        final long offset = journal.write(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8), message.encode());
        log.trace("Wrote message from input <{}> to journal offset {}.", message.getSourceInputId(), offset);
    }

    /**
     * Writes are synchronous, so nothing is pending here; what the journal still holds is logged.
     */
    public void shutdown() {
        log.info("Input buffer shut down. {} message(s) not yet acked remain in the journal.", journal.size());
    }
}

package org.zennoren.cloud.forwarder.processing;

import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;

import java.nio.charset.StandardCharsets;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.zennoren.cloud.forwarder.grpc.messaging.BatchSender;
import org.graylog2.plugin.Message;
import org.graylog2.plugin.journal.RawMessage;
import org.graylog2.shared.journal.Journal;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Turns journal entries into messages and hands them to the batch sender. Entries arriving after
 * shutdown() are left in the journal uncommitted.
 */
@Singleton
public class ForwarderProcessBuffer {
    private static final Logger log = LoggerFactory.getLogger(ForwarderProcessBuffer.class);

    private final BatchSender batchSender;
    private final Meter incomingMessages;
    private volatile boolean shutdown = false;

    @Inject
    public ForwarderProcessBuffer(BatchSender batchSender, MetricRegistry metricRegistry) {
        this.batchSender = batchSender;
        this.incomingMessages = metricRegistry.meter(MetricRegistry.name(ForwarderProcessBuffer.class, "incomingMessages"));
    }

    /**
     * The line becomes the message, the sender's address its source and the receive time its
     * timestamp. The journal offset travels along so the upstream ack can commit it.
     */
    public void process(Journal.JournalReadEntry entry) {
        if (shutdown) {
            return;
        }
        incomingMessages.mark();
        try {
            final RawMessage raw = RawMessage.decode(entry.getPayload());
            final Message message = new Message(new String(raw.getPayload(), StandardCharsets.UTF_8),
                    raw.getRemoteAddress().getHostString(), raw.getTimestamp());
            message.setJournalOffset(entry.getOffset());
            message.setSourceInputId(raw.getSourceInputId());
            batchSender.send(message);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            log.error("Unable to process journal entry at offset {}.", entry.getOffset(), e);
        }
    }

    public void shutdown() {
        shutdown = true;
        log.info("Process buffer shut down.");
    }
}

package org.zennoren.cloud.forwarder.processing;

import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.google.common.util.concurrent.AbstractExecutionThreadService;
import com.google.common.util.concurrent.Uninterruptibles;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.graylog2.shared.journal.Journal;

/**
 * Reads new journal entries on its own thread and hands them to the process buffer. The journal
 * read does not block, so an empty read is followed by a short pause.
 */
@Singleton
public class ForwarderJournalReader extends AbstractExecutionThreadService {
    private static final long MAX_READ_COUNT = 1000;
    private static final long IDLE_PAUSE_MILLIS = 100;

    private final Journal journal;
    private final ForwarderProcessBuffer processBuffer;
    private final Meter readMessages;

    @Inject
    public ForwarderJournalReader(Journal journal, ForwarderProcessBuffer processBuffer, MetricRegistry metricRegistry) {
        this.journal = journal;
        this.processBuffer = processBuffer;
        this.readMessages = metricRegistry.meter(MetricRegistry.name(ForwarderJournalReader.class, "readMessages"));
    }

    @Override
    protected void run() {
        while (isRunning()) {
            final List<Journal.JournalReadEntry> entries = journal.read(MAX_READ_COUNT);
            if (entries.isEmpty()) {
                Uninterruptibles.sleepUninterruptibly(IDLE_PAUSE_MILLIS, TimeUnit.MILLISECONDS);
                continue;
            }
            readMessages.mark(entries.size());
            entries.forEach(processBuffer::process);
        }
    }
}

/*
 * Groups serialized messages into size-bounded batches and sends them upstream on a fixed pool of
 * threads, committing journal offsets once the server acknowledges them. Messages enter through
 * send(Message); a batch is handed off when its byte total goes past the configured batch size, or
 * by a scheduled flush once the minimum interval since the last send has passed. The current batch
 * and its byte count are shared state guarded by this object's monitor, and a semaphore with one
 * permit per sending thread blocks callers while every thread is busy. The service must be started
 * for the flush schedule to run; shutdown stops flushing and waits up to a timeout for batches
 * already handed off.
 */
package org.zennoren.cloud.forwarder.grpc.messaging;

import com.codahale.metrics.Gauge;
import com.codahale.metrics.Histogram;
import com.codahale.metrics.Meter;
import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.Timer;
import com.github.joschi.jadconfig.util.Duration;
import com.github.joschi.jadconfig.util.Size;
import com.google.common.primitives.Longs;
import com.google.common.util.concurrent.AbstractIdleService;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.google.protobuf.ByteString;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.stream.Collectors;

import javax.annotation.Nonnull;
import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.zennoren.cloud.forwarder.ForwarderMessageRequest;
import org.zennoren.cloud.forwarder.ForwarderMessageResponse;
import org.zennoren.cloud.forwarder.grpc.ForwarderMessagePayloadConverter;
import org.zennoren.cloud.forwarder.grpc.ForwarderMessageRequestFactory;
import org.graylog2.plugin.Message;
import org.graylog2.shared.journal.Journal;
import org.graylog2.shared.metrics.MetricUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class BatchSender extends AbstractIdleService {

    private static final Logger log = LoggerFactory.getLogger(BatchSender.class);
    private final ForwarderMessagePayloadConverter payloadConverter;
    private final ForwarderMessageRequestFactory forwarderMessageRequestFactory;
    private final Journal journal;
    /**
     * A batch is handed off only once its total exceeds this value, so a sent batch can be larger
     * by up to one message.
     */
    private final long maxBatchBytes;
    /**
     * Single messages above this size are dropped before they reach a batch.
     */
    private final long maxMessageBytes;
    /**
     * Kept in nanoseconds so it can be compared directly with System.nanoTime differences in
     * sendIfDue.
     */
    private final long batchSendingInterval;
    private final Duration minBatchSendingInterval;
    private final int sendingThreadPoolSize;

    /**
     * Guarded by this object's monitor together with currentBatchBytes; both are swapped and reset
     * as a pair.
     */
    private List<ForwarderMessageRequest.Payload> currentBatch = new ArrayList<>();
    private long currentBatchBytes = 0;
    /**
     * Volatile because batch hand-offs on caller and flush threads write it while the flush thread
     * reads it; zero means no batch has been sent yet.
     */
    private volatile long lastBatchSendTime;

    private final ExecutorService sendingExecutorService;
    private final Duration gracefulShutdownTimeout;
    private final ScheduledExecutorService periodicalExecutorService;
    private final Semaphore sendingSemaphore;
    private final Histogram batchSizeBytesHistogram;
    private final Histogram batchSizeMessagesHistogram;
    private final Meter batchesSentMeter;
    private final Timer messageSerializationTimer;

    /**
     * Each sending pool thread creates its own client on first use and reuses it for later
     * batches.
     */
    private final ThreadLocal<MessageForwardingClient> threadLocalClient;

    @Inject
    public BatchSender(MessageForwardingClient.Factory clientFactory,
                       ForwarderMessagePayloadConverter payloadConverter,
                       ForwarderMessageRequestFactory forwarderMessageRequestFactory,
                       Journal journal,
                       MetricRegistry metricRegistry,
                       @Named("forwarder_grpc_message_batch_size") Size batchSize,
                       @Named("forwarder_grpc_max_message_size") Size maxMessageSize,
                       @Named("forwarder_grpc_min_message_sending_interval") Duration minBatchSendingInterval,
                       @Named("forwarder_grpc_message_sending_thread_pool_size") int sendingThreadPoolSize,
                       @Named("forwarder_grpc_graceful_shutdown_timeout") Duration gracefulShutdownTimeout) {
        this.payloadConverter = payloadConverter;
        this.forwarderMessageRequestFactory = forwarderMessageRequestFactory;
        this.journal = journal;
        this.maxBatchBytes = batchSize.toBytes();
        this.maxMessageBytes = maxMessageSize.toBytes();
        this.batchSendingInterval = minBatchSendingInterval.toNanoseconds();
        this.minBatchSendingInterval = minBatchSendingInterval;
        this.sendingThreadPoolSize = sendingThreadPoolSize;
        this.gracefulShutdownTimeout = gracefulShutdownTimeout;
        // Permits match the pool size, so no more batches are handed to the executor than there
        // are threads to send them.
        sendingSemaphore = new Semaphore(sendingThreadPoolSize);

        sendingExecutorService = Executors.newFixedThreadPool(sendingThreadPoolSize, new ThreadFactoryBuilder().setNameFormat("message-batch-sender-%d").build());
        periodicalExecutorService = Executors.newSingleThreadScheduledExecutor(new ThreadFactoryBuilder().setNameFormat("message-batch-flush-%d").build());

        threadLocalClient = ThreadLocal.withInitial(clientFactory::create);

        MetricUtils.safelyRegister(metricRegistry, MetricRegistry.name(BatchSender.class, "sendingThreads", "max"), (Gauge<Integer>) () -> sendingThreadPoolSize);
        // Busy threads are the pool size minus free permits: with 4 threads and 1 free permit the
        // gauge reads 3.
        MetricUtils.safelyRegister(metricRegistry, MetricRegistry.name(BatchSender.class, "sendingThreads", "busy"), (Gauge<Integer>) () -> sendingThreadPoolSize - sendingSemaphore.availablePermits());
        batchSizeBytesHistogram = metricRegistry.histogram(MetricRegistry.name(BatchSender.class, "batchSize", "bytes"));
        batchSizeMessagesHistogram = metricRegistry.histogram(MetricRegistry.name(BatchSender.class, "batchSize", "messages"));
        batchesSentMeter = metricRegistry.meter(MetricRegistry.name(BatchSender.class, "batchesSent"));
        messageSerializationTimer = metricRegistry.timer(MetricRegistry.name(BatchSender.class, "messageSerializationTime"));
    }

    @Override
    protected void startUp() {
        // Initial delay and period are both the minimum interval; sendIfDue then decides whether a
        // flush is actually due.
        periodicalExecutorService.scheduleWithFixedDelay(this::sendIfDue, minBatchSendingInterval.getQuantity(), minBatchSendingInterval.getQuantity(), minBatchSendingInterval.getUnit());
    }

    @Override
    protected void shutDown() throws Exception {
        periodicalExecutorService.shutdown();
        sendingExecutorService.shutdown();
        // Gives queued and running batches the graceful timeout to finish before remaining tasks
        // are interrupted.
        if (!sendingExecutorService.awaitTermination(gracefulShutdownTimeout.getQuantity(), gracefulShutdownTimeout.getUnit())) {
            log.warn("Failed to gracefully terminate batch sender within {} {}. Forcefully terminating now.", gracefulShutdownTimeout.getQuantity(), gracefulShutdownTimeout.getUnit());
            sendingExecutorService.shutdownNow();
        }
    }

    public void send(@Nonnull Message message) throws Exception {
        byte[] data;
        try (final Timer.Context ignored = messageSerializationTimer.time()) {
            data = payloadConverter.toPayload(message);
        }
        // Ack id for this message is its journal offset, later used to commit the offset once the
        // server acknowledges it.
        final ForwarderMessageRequest.Payload payload = toPayload(data, message.getJournalOffset());
        List<ForwarderMessageRequest.Payload> batchToSend = null;
        if (data.length > maxMessageBytes) {
            log.error("Message with size [{} bytes] from input <{}> exceeds size limit of [{} bytes]. Message will be discarded.", data.length, message.getSourceInputId(), maxMessageBytes);
            // An oversized message is still marked committed so the journal can move past its
            // offset instead of holding it.
            journal.markJournalOffsetCommitted(message.getJournalOffset());
            return;
        }
        // Only the append and the swap are done under the lock; the possibly blocking hand-off
        // below runs outside it so other callers can keep filling the new batch.
        synchronized (this) {
            currentBatch.add(payload);
            currentBatchBytes += data.length;
            // Strictly greater: with a 1000-byte limit, a batch at 900 bytes plus a 200-byte
            // message reaches 1100 and is sent, while exactly 1000 keeps waiting.
            if (currentBatchBytes > maxBatchBytes) {
                batchToSend = currentBatch;
                batchSizeBytesHistogram.update(currentBatchBytes);
                batchSizeMessagesHistogram.update(currentBatch.size());
                currentBatch = new ArrayList<>();
                currentBatchBytes = 0;
            }
        }
        if (batchToSend != null) {
            // May block the calling thread until a sending thread frees a permit.
            send(batchToSend);
        }
    }

    private void sendIfDue() {
        // Due when nothing has been sent yet or the interval has passed since the last send: with
        // a 1 s interval and a send 0.4 s ago the flush is skipped; size-triggered sends also
        // reset this clock.
        if (lastBatchSendTime == 0 || batchSendingInterval <= System.nanoTime() - lastBatchSendTime) {
            final List<ForwarderMessageRequest.Payload> batchToSend;
            synchronized (this) {
                // Checked under the lock because a size-triggered send may have emptied the batch
                // since the time check.
                if (currentBatch.isEmpty()) {
                    return;
                }
                batchToSend = currentBatch;
                batchSizeBytesHistogram.update(currentBatchBytes);
                batchSizeMessagesHistogram.update(currentBatch.size());
                currentBatch = new ArrayList<>();
                currentBatchBytes = 0;
            }
            try {
                send(batchToSend);
            } catch (InterruptedException e) {
                // Restores the interrupt flag so the scheduler thread still sees the interruption.
                Thread.currentThread().interrupt();
            }
        }
    }

    private ForwarderMessageRequest.Payload toPayload(byte[] data, long journalOffset) {
        return ForwarderMessageRequest.Payload.newBuilder()
                .setData(ByteString.copyFrom(data))
                .setAckId(ByteString.copyFrom(Longs.toByteArray(journalOffset)))
                .build();
    }

    private void send(List<ForwarderMessageRequest.Payload> batch) throws InterruptedException {
        // Timestamp is taken before waiting for a permit, so time spent blocked counts toward the
        // flush interval.
        lastBatchSendTime = System.nanoTime();
        sendingSemaphore.acquire();
        log.trace("Submitting batch for sending. Currently sending {} batch(es) concurrently.", sendingThreadPoolSize - sendingSemaphore.availablePermits());
        sendingExecutorService.submit(() -> {
            try {
                dispatchBatch(batch);
            } catch (RuntimeException e) {
                log.error("Failed to send batch.", e);
            } finally {
                // Released in finally so a failed batch still frees its thread slot; the
                // batches-sent meter is marked even when sending failed.
                sendingSemaphore.release();
                batchesSentMeter.mark();
            }
        });
    }

    private void dispatchBatch(List<ForwarderMessageRequest.Payload> batch) {
        final ForwarderMessageRequest request = forwarderMessageRequestFactory.create(batch);
        if (log.isTraceEnabled()) {
            logBatch(request);
        }
        // Runs on a sending pool thread, so this returns that thread's own client.
        final MessageForwardingClient client = threadLocalClient.get();
        try {
            final ForwarderMessageResponse response = client.send(request);
            switch (response.getStatus()) {
                case SUCCESS:
                    // Only the highest acknowledged offset is passed to the journal: acks for
                    // offsets 5, 9 and 7 commit 9.
                    response.getAckIdsList().stream()
                            .map(ackId -> Longs.fromByteArray(ackId.toByteArray()))
                            .max(Long::compare)
                            .ifPresent(journal::markJournalOffsetCommitted);
                    break;
                case ERROR:
                    // On an error status nothing is committed, so these offsets stay uncommitted
                    // in the journal.
                    log.error("Server reports errors: {}.", response.getStatusMessagesList());
                    break;
                case UNRECOGNIZED:
                    log.error("Server reports unknown status <{}>.", response.getStatus().getNumber());
                    break;
                default:
                    log.error("Unhandled status <{}>. This is an implementation problem.", response.getStatus());
                    break;
            }
        } catch (InterruptedException e) {
            // Interrupted while retrying: the batch is not committed and the flag is restored for
            // the executor.
            Thread.currentThread().interrupt();
        }
    }

    private void logBatch(ForwarderMessageRequest request) {
        // Decodes and sorts the ack ids so trace output shows the journal offsets in ascending
        // order.
        final List<Long> ackIds = request.getPayloadsList().stream()
                .map(ForwarderMessageRequest.Payload::getAckId)
                .map(ackId -> Longs.fromByteArray(ackId.toByteArray()))
                .sorted()
                .collect(Collectors.toList());
        log.trace("Sending batch with request ID [{}] and ackIDs {}", request.getId(), ackIds);
    }
}

/*
 * Blocking gRPC client that sends message batches to the upstream forwarding service, retrying
 * failed calls with exponential backoff and reporting its health to the upstream health check. The
 * constructor opens a channel, builds a stub with token call credentials and optional gzip
 * compression, then registers itself for health checks. Each attempt gets a fresh deadline, and
 * the retry listener records whether the latest attempt failed, which isHealthy combines with the
 * channel's connectivity state.
 */
package org.zennoren.cloud.forwarder.grpc.messaging;

import com.github.joschi.jadconfig.util.Duration;
import com.github.rholder.retry.Attempt;
import com.github.rholder.retry.RetryListener;
import com.github.rholder.retry.Retryer;
import com.github.rholder.retry.RetryerBuilder;
import com.github.rholder.retry.WaitStrategies;
import com.google.common.base.Preconditions;
import com.google.inject.Inject;

import io.grpc.ConnectivityState;
import io.grpc.Deadline;
import io.grpc.ManagedChannel;

import java.util.concurrent.TimeUnit;

import javax.inject.Named;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.zennoren.cloud.forwarder.ForwarderMessageForwardingServiceGrpc;
import org.zennoren.cloud.forwarder.ForwarderMessageRequest;
import org.zennoren.cloud.forwarder.ForwarderMessageResponse;
import org.zennoren.cloud.forwarder.grpc.ForwarderCallCredentials;
import org.zennoren.cloud.forwarder.grpc.GrpcChannelFactory;
import org.zennoren.cloud.forwarder.grpc.HealthCheckable;
import org.zennoren.cloud.forwarder.grpc.UpstreamHealthCheck;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageForwardingClient implements HealthCheckable {

    private static final Logger log = LoggerFactory.getLogger(MessageForwardingClient.class);
    private final ManagedChannel channel;
    private final ForwarderMessageForwardingServiceGrpc.ForwarderMessageForwardingServiceBlockingStub stub;
    private final Duration callTimeout;
    /**
     * Volatile because the retry listener writes it on the sending thread while the health check
     * reads it from another thread.
     */
    private volatile boolean lastAttemptFailed = false;

    /**
     * Retries on any exception; no stop strategy is set, so attempts continue until one succeeds
     * or the wait is interrupted.
     */
    private final Retryer<ForwarderMessageResponse> retryer = RetryerBuilder.<ForwarderMessageResponse>newBuilder()
            .retryIfException()
            .withWaitStrategy(WaitStrategies.exponentialWait(100, 30, TimeUnit.SECONDS))
            .withRetryListener(new RetryListener() {
                @Override
                public <V> void onRetry(Attempt<V> attempt) {
                    // The listener runs after every attempt, including successful ones, so the
                    // flag always reflects the latest attempt.
                    if (attempt.hasException()) {
                        lastAttemptFailed = true;
                        log.error("Message forwarding failed: {}. Retrying (attempt #{}).", ExceptionUtils.getRootCauseMessage(attempt.getExceptionCause()), attempt.getAttemptNumber());
                    } else {
                        lastAttemptFailed = false;
                        // Recovery is logged only when success came after at least one failed
                        // attempt.
                        if (attempt.getAttemptNumber() > 1) {
                            log.info("Message forwarding succeeded again after retrying for {} ms.", attempt.getDelaySinceFirstAttempt());
                        }
                    }
                }
            })
            .build();


    @Inject
    public MessageForwardingClient(@Named("forwarder_server_hostname") String hostname,
                                   @Named("forwarder_message_streaming_port") int port,
                                   @Named("forwarder_grpc_enable_compression") boolean enableCompression,
                                   @Named("forwarder_grpc_api_token") String apiToken,
                                   GrpcChannelFactory channelFactory,
                                   @Named("forwarder_grpc_call_timeout") Duration callTimeout,
                                   UpstreamHealthCheck upstreamHealthCheck) {
        this.callTimeout = callTimeout;
        channel = channelFactory.create(hostname, port);
        stub = createStub(enableCompression, apiToken, channel);
        upstreamHealthCheck.register(this);
    }

    public ForwarderMessageResponse send(ForwarderMessageRequest request) throws InterruptedException {
        Preconditions.checkNotNull(request, "Request must not be null!");
        try {
            // A new deadline is computed for every attempt, so each retry gets the full call
            // timeout instead of sharing one.
            return retryer.call(() -> stub.withDeadline(getDeadline()).forwardMessages(request));
        } catch (Exception e) {
            // An interrupted backoff wait surfaces as an exception, so it is turned back into
            // InterruptedException for callers that stop on interruption.
            if (Thread.currentThread().isInterrupted()) {
                throw new InterruptedException();
            }
            // Unwraps the retryer's wrapper and throws the underlying cause unchecked; this line
            // never returns a value.
            return ExceptionUtils.rethrow(e.getCause());
        }
    }

    @Override
    public boolean isHealthy() {
        // Unhealthy when the channel is in transient failure or the last attempt failed; passing
        // false reads the state without starting a connection.
        return channel.getState(false) != ConnectivityState.TRANSIENT_FAILURE && !lastAttemptFailed;
    }

    @Override
    public String healthCheckDescriptor() {
        return "Message forwarding";
    }

    private Deadline getDeadline() {
        return Deadline.after(callTimeout.getQuantity(), callTimeout.getUnit());
    }

    private static ForwarderMessageForwardingServiceGrpc.ForwarderMessageForwardingServiceBlockingStub createStub(boolean enableCompression, String apiToken, ManagedChannel channel) {
        ForwarderMessageForwardingServiceGrpc.ForwarderMessageForwardingServiceBlockingStub stub = ForwarderMessageForwardingServiceGrpc.newBlockingStub(channel)
                .withCallCredentials(new ForwarderCallCredentials(apiToken));
        if (enableCompression) {
            // Compresses outgoing requests with gzip.
            stub = stub.withCompression("gzip");
        }
        return stub;
    }

    /**
     * Creates clients on demand; BatchSender calls it once for each of its sending threads.
     */
    public interface Factory {
        MessageForwardingClient create();
    }
}

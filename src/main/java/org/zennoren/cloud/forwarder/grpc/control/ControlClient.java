/*
 * Wraps one blocking gRPC stub to the upstream control service and makes three calls on it: fetch
 * configuration, report input state and send a heartbeat. Each call builds a fresh deadline from
 * the configured timeout. A success clears the shared lastCallFailed flag and a failure sets it,
 * which the UpstreamHealthCheck it registers with reads through isHealthy. Failures are caught and
 * logged with only the root-cause message, so the periodicals calling this never see an exception.
 */
package org.zennoren.cloud.forwarder.grpc.control;

import com.github.joschi.jadconfig.util.Duration;
import com.google.protobuf.util.Timestamps;

import de.huxhorn.sulky.ulid.ULID;

import io.grpc.Deadline;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.zennoren.cloud.forwarder.ConfigurationRequest;
import org.zennoren.cloud.forwarder.ConfigurationResponse;
import org.zennoren.cloud.forwarder.ControlServiceGrpc;
import org.zennoren.cloud.forwarder.HeartbeatRequest;
import org.zennoren.cloud.forwarder.StateReportRequest;
import org.zennoren.cloud.forwarder.grpc.GrpcStubFactory;
import org.zennoren.cloud.forwarder.grpc.HealthCheckable;
import org.zennoren.cloud.forwarder.grpc.UpstreamHealthCheck;
import org.graylog2.plugin.system.NodeId;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Client of the upstream control service. A failed call is logged and marks this unhealthy; it is
 * never thrown, so the periodicals calling it keep their schedule.
 */
@Singleton
public class ControlClient implements HealthCheckable {
    private static final Logger log = LoggerFactory.getLogger(ControlClient.class);

    private final ControlServiceGrpc.ControlServiceBlockingStub stub;
    private final Duration callTimeout;
    private final String nodeId;
    private final ULID ulid;
    private final String hostname;
    /**
     * Volatile because the health check reads it from another thread than the callers.
     */
    private volatile boolean lastCallFailed = false;

    @Inject
    public ControlClient(GrpcStubFactory stubFactory,
                         @Named("forwarder_server_hostname") String serverHostname,
                         @Named("forwarder_configuration_port") int configurationPort,
                         @Named("forwarder_grpc_call_timeout") Duration callTimeout,
                         NodeId nodeId,
                         ULID ulid,
                         UpstreamHealthCheck upstreamHealthCheck) {
        // The stub is created once and reused for every call.
        this.stub = stubFactory.create(serverHostname, configurationPort);
        this.callTimeout = callTimeout;
        this.nodeId = nodeId.toString();
        this.ulid = ulid;
        // Looked up once at construction and sent with every configuration request.
        this.hostname = localHostname();
        // Registers itself so the upstream health check reflects the outcome of the latest control
        // call.
        upstreamHealthCheck.register(this);
    }

    /**
     * Empty when the call failed.
     */
    public Optional<ConfigurationResponse> getConfiguration() {
        // Each request carries a new ULID as its id and the current UTC time in milliseconds as
        // its timestamp.
        final ConfigurationRequest request = ConfigurationRequest.newBuilder()
                .setSenderId(nodeId)
                .setId(ulid.nextULID())
                .setTimestamp(Timestamps.fromMillis(DateTime.now(DateTimeZone.UTC).getMillis()))
                .setHostname(hostname)
                .build();
        try {
            // The deadline is a fixed point in time, so a new one is made per call; one made once
            // would already have passed for later calls.
            final ConfigurationResponse response = stub.withDeadline(getDeadline()).getConfiguration(request);
            // One success is enough to make the client healthy again after any number of failures.
            lastCallFailed = false;
            return Optional.of(response);
        } catch (Exception e) {
            failed("Fetching the configuration", e);
            return Optional.empty();
        }
    }

    public void reportState(StateReportRequest request) {
        try {
            stub.withDeadline(getDeadline()).reportState(request);
            lastCallFailed = false;
        } catch (Exception e) {
            failed("Reporting input states", e);
        }
    }

    public void heartbeat() {
        try {
            // The heartbeat carries only the sender id.
            stub.withDeadline(getDeadline()).heartbeat(HeartbeatRequest.newBuilder().setSenderId(nodeId).build());
            lastCallFailed = false;
        } catch (Exception e) {
            failed("Sending the heartbeat", e);
        }
    }

    @Override
    public boolean isHealthy() {
        // Reflects only the most recent call of any kind. For example, a failed heartbeat followed
        // by a successful configuration fetch reports healthy.
        return !lastCallFailed;
    }

    @Override
    public String healthCheckDescriptor() {
        return "Forwarder control";
    }

    private void failed(String what, Exception e) {
        lastCallFailed = true;
        // Logs only the root cause's message, without a stack trace.
        log.error("{} failed: {}", what, ExceptionUtils.getRootCauseMessage(e));
    }

    private Deadline getDeadline() {
        // Built from the configured quantity and unit; for example, 10 SECONDS gives a deadline
        // ten seconds from now.
        return Deadline.after(callTimeout.getQuantity(), callTimeout.getUnit());
    }

    private static String localHostname() {
        try {
            return InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            log.warn("Unable to look up the local hostname: {}", e.getMessage());
            // Used as the hostname for the life of this client when the lookup fails.
            return "localhost";
        }
    }
}

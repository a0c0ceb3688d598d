/*
 * Covers the upstream health check, a reserved key in the CheckResult builder and a RestApiService
 * startup failure. UpstreamHealthCheck registers itself under the name upstream in the registry it
 * is given and aggregates the HealthCheckable components registered with it. It reports healthy
 * with no components and unhealthy while any component reports unhealthy, listing those
 * components' descriptors. The REST test holds a port open first, so the API's bind must fail.
 */
package org.zennoren.cloud.forwarder.rest;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.health.HealthCheck;
import com.codahale.metrics.health.HealthCheckRegistry;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.collect.ImmutableMap;
import com.google.common.net.HostAndPort;
import com.google.common.util.concurrent.Service;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.zennoren.cloud.forwarder.grpc.HealthCheckable;
import org.zennoren.cloud.forwarder.grpc.UpstreamHealthCheck;
import org.zennoren.cloud.forwarder.prometheus.FilteredPrometheusDropwizardMetricsFactory;
import org.zennoren.cloud.forwarder.rest.models.healthcheck.CheckResult;
import org.graylog2.plugin.system.NodeId;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class HealthCheckTest {
    @Test
    void upstreamIsUnhealthyWhileAnyComponentIs() {
        final HealthCheckRegistry registry = new HealthCheckRegistry();
        final UpstreamHealthCheck check = new UpstreamHealthCheck(registry);
        // With no components registered, the check reports healthy.
        assertTrue(registry.runHealthCheck("upstream").isHealthy());

        check.register(component("b", false), component("a", false), component("c", true));
        final HealthCheck.Result result = registry.runHealthCheck("upstream");
        assertFalse(result.isHealthy());
        // Only a and b are listed, because c is healthy. Set equality ignores order, so
        // registering b before a does not affect the comparison.
        assertEquals(new TreeSet<>(List.of("a", "b")), result.getDetails().get("affected_services"));
    }

    @Test
    void checkResultRefusesHealthyAsDetailKey() {
        // A details map may not use healthy as a key; build throws IllegalStateException.
        assertThrows(IllegalStateException.class, () -> CheckResult.builder().healthy(true).details(ImmutableMap.of("healthy", false)).build());
    }

    @Test
    void restApiFailsToStartOnATakenPort() throws Exception {
        // Binding port 0 on loopback reserves a free port, which the API then tries to take.
        try (ServerSocket taken = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
            final RestApiService api = new RestApiService(HostAndPort.fromParts("127.0.0.1", taken.getLocalPort()), Path.of("unused.sock"), Set.of(),
                    new ObjectMapper(), new FilteredPrometheusDropwizardMetricsFactory(new MetricRegistry(), new NodeId("n1")), new HealthCheckRegistry());
            // A bind failure during startup surfaces from awaitRunning as IllegalStateException
            // and leaves the Guava service FAILED.
            assertThrows(IllegalStateException.class, () -> api.startAsync().awaitRunning());
            assertEquals(Service.State.FAILED, api.state());
        }
    }

    /**
     * Builds a component whose health and descriptor never change.
     */
    private static HealthCheckable component(String descriptor, boolean healthy) {
        return new HealthCheckable() {
            @Override
            public boolean isHealthy() {
                return healthy;
            }

            @Override
            public String healthCheckDescriptor() {
                return descriptor;
            }
        };
    }
}

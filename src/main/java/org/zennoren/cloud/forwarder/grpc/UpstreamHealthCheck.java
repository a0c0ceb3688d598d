/*
 * Aggregate health check, registered under "upstream" as soon as it is constructed, that reports
 * unhealthy when any registered component says it is. Components are kept in a concurrent set, so
 * they may be added or removed while a check runs. Each run of check() polls every current
 * component once.
 */
package org.zennoren.cloud.forwarder.grpc;

import com.codahale.metrics.health.HealthCheck;
import com.codahale.metrics.health.HealthCheckRegistry;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class UpstreamHealthCheck extends HealthCheck {
    private final Set<HealthCheckable> checkableComponents = Sets.newConcurrentHashSet();

    @Inject
    public UpstreamHealthCheck(HealthCheckRegistry healthCheckRegistry) {
        healthCheckRegistry.register("upstream", this);
    }

    public void register(HealthCheckable... components) {
        checkableComponents.addAll(Arrays.asList(components));
    }

    public void unregister(HealthCheckable... components) {
        checkableComponents.removeAll(Arrays.asList(components));
    }

    @Override
    public Result check() {
        // Descriptors go into a TreeSet, so the detail lists them sorted and once each; for
        // example, unhealthy components described as "b", "a" and "a" report [a, b].
        final Set<String> unhealthyComponents = checkableComponents.stream()
                .filter(hc -> !hc.isHealthy())
                .map(HealthCheckable::healthCheckDescriptor)
                .collect(Collectors.toCollection(TreeSet::new));
        if (unhealthyComponents.isEmpty()) {
            return Result.healthy();
        } else {
            return Result.builder()
                    .unhealthy()
                    .withMessage("Upstream connectivity issues")
                    .withDetail("affected_services", unhealthyComponents)
                    .build();
        }

    }
}

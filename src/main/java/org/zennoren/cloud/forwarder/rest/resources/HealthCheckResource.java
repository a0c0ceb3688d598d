package org.zennoren.cloud.forwarder.rest.resources;

import com.codahale.metrics.health.HealthCheck;
import com.codahale.metrics.health.HealthCheckRegistry;

import java.util.SortedMap;

import javax.inject.Inject;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.zennoren.cloud.forwarder.rest.models.healthcheck.CheckResult;
import org.zennoren.cloud.forwarder.rest.models.healthcheck.HealthCheckResponse;

/**
 * Runs every registered health check. Answers 200 when all are healthy, else 503; the body lists
 * each check's result under its name either way.
 */
@Path("/health")
@Produces(MediaType.APPLICATION_JSON)
public class HealthCheckResource {
    private final HealthCheckRegistry healthCheckRegistry;

    @Inject
    public HealthCheckResource(HealthCheckRegistry healthCheckRegistry) {
        this.healthCheckRegistry = healthCheckRegistry;
    }

    @GET
    public Response check() {
        // Runs every registered check synchronously on each request. The results come back sorted
        // by name.
        final SortedMap<String, HealthCheck.Result> results = healthCheckRegistry.runHealthChecks();
        // allMatch is true on an empty stream, so with no checks registered the answer is 200.
        final boolean healthy = results.values().stream().allMatch(HealthCheck.Result::isHealthy);
        final HealthCheckResponse.Builder response = HealthCheckResponse.builder().healthy(healthy);
        // The results are added in the map's name order, so the body lists checks alphabetically.
        results.forEach((name, result) -> response.addResult(name, CheckResult.fromDropwizardResult(result)));
        // 503 as soon as any single check is unhealthy; the full body is sent with either status.
        return Response.status(healthy ? Response.Status.OK : Response.Status.SERVICE_UNAVAILABLE)
                .entity(response.build())
                .build();
    }
}

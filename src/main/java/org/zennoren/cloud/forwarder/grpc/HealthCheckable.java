/*
 * Component that can report whether it is healthy and name itself in health reports.
 */
package org.zennoren.cloud.forwarder.grpc;

public interface HealthCheckable {
    boolean isHealthy();
    String healthCheckDescriptor();
}

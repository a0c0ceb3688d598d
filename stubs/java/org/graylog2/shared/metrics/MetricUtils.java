// Stand-in for the host server's MetricUtils: registers a metric unless one is already registered under the name.
package org.graylog2.shared.metrics;

import com.codahale.metrics.Metric;
import com.codahale.metrics.MetricRegistry;

public final class MetricUtils {
    private MetricUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends Metric> T safelyRegister(MetricRegistry registry, String name, T metric) {
        try {
            return registry.register(name, metric);
        } catch (IllegalArgumentException e) {
            return (T) registry.getMetrics().get(name);
        }
    }
}

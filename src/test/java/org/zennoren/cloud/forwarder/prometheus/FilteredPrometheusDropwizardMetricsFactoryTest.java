/*
 * Registers three meters and checks which samples FilteredPrometheusDropwizardMetricsFactory
 * exports. Only names that have a mapping are exported, renamed to gl_-prefixed names with a
 * _total suffix and given a node label holding the node id. The gRPC method meter shows a variable
 * part of the Dropwizard name being captured into a method label.
 */
package org.zennoren.cloud.forwarder.prometheus;

import com.codahale.metrics.MetricRegistry;

import io.prometheus.client.Collector;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.graylog2.plugin.system.NodeId;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class FilteredPrometheusDropwizardMetricsFactoryTest {
    @Test
    void exportsOnlyMappedMetricsRenamedWithNodeAndWildcardLabels() {
        final MetricRegistry metrics = new MetricRegistry();
        metrics.meter("org.zennoren.cloud.forwarder.grpc.messaging.BatchSender.batchesSent").mark(3);
        metrics.meter("org.zennoren.cloud.forwarder.grpc.ClientMetricsInterceptor.method.org.zennoren.cloud.forwarder.ControlService/Heartbeat.invocations").mark();
        // No mapping covers this name, so it must be dropped.
        metrics.meter("org.zennoren.cloud.forwarder.grpc.messaging.BatchSender.unmapped").mark();

        final Map<String, Collector.MetricFamilySamples.Sample> samples = new FilteredPrometheusDropwizardMetricsFactory(metrics, new NodeId("n1"))
                .create().collect().stream()
                .flatMap(family -> family.samples.stream())
                .collect(Collectors.toMap(sample -> sample.name, sample -> sample));

        // toMap would throw on a repeated name, so exactly two distinctly named samples come out.
        assertEquals(2, samples.size());
        final Collector.MetricFamilySamples.Sample sent = samples.get("gl_batch_sender_batches_sent_total");
        assertEquals(List.of("node"), sent.labelNames);
        assertEquals(List.of("n1"), sent.labelValues);
        // The sample value is the meter's count, 3 from mark(3).
        assertEquals(3.0, sent.value);
        final Collector.MetricFamilySamples.Sample invocations = samples.get("gl_grpc_method_invocations_total");
        // Only ControlService/Heartbeat goes into the method label, without the package prefix.
        assertEquals("ControlService/Heartbeat", invocations.labelValues.get(invocations.labelNames.indexOf("method")));
        assertEquals("n1", invocations.labelValues.get(invocations.labelNames.indexOf("node")));
    }
}

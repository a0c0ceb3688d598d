/*
 * Builds a real input registry and forwarder input service and applies a remote configuration with
 * two inputs. It then stops one input and checks the protobuf report that StateReportFactory
 * derives from the registry, the service and a metric registry. An input the configuration names
 * but the registry no longer runs is reported STOPPED with no metrics. Only meters are reported:
 * the counter under the running input's prefix does not appear. The report must also survive a
 * serialize and parse round trip.
 */
package org.zennoren.cloud.forwarder.grpc.control.statesreports;

import com.codahale.metrics.MetricRegistry;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.graylog2.plugin.system.NodeId;
import org.graylog2.shared.inputs.InputRegistry;
import org.junit.jupiter.api.Test;
import org.zennoren.cloud.forwarder.ForwarderInput;
import org.zennoren.cloud.forwarder.InputState;
import org.zennoren.cloud.forwarder.Metric;
import org.zennoren.cloud.forwarder.RemoteConfiguration;
import org.zennoren.cloud.forwarder.StateReportRequest;
import org.zennoren.cloud.forwarder.input.ForwarderInputService;
import org.zennoren.cloud.forwarder.input.JournalWritingInputBuffer;

import static org.junit.jupiter.api.Assertions.assertEquals;

class StateReportFactoryTest {
    @Test
    void reportsUnregisteredInputsAsStoppedAndOnlyMeters() throws Exception {
        final MetricRegistry metrics = new MetricRegistry();
        final InputRegistry inputs = new InputRegistry(message -> { });
        final ForwarderInputService service = new ForwarderInputService(inputs, metrics);
        // Port 0 lets the OS pick any free port, so both inputs can bind without clashing.
        final Map<String, Object> anyPort = Map.of("bind_address", "127.0.0.1", "port", 0);
        service.apply(RemoteConfiguration.create(List.of(
                ForwarderInput.create("up", "Up", "plain", anyPort), ForwarderInput.create("gone", "Gone", "plain", anyPort))));
        // gone stays in the applied configuration but no longer runs, so the report must show it
        // as stopped.
        inputs.stop("gone");
        // Input metrics are named type.id.metric; the report strips that prefix, leaving
        // incomingMessages.
        metrics.meter("plain.up.incomingMessages");
        // A counter under the same prefix, which the report must leave out.
        metrics.counter("plain.up.rawSize");
        // The journal buffer's meter is expected among the report's top-level metrics.
        metrics.meter(JournalWritingInputBuffer.INCOMING_MESSAGES_METRIC_NAME);
        try {
            final StateReportRequest report = new StateReportFactory(new NodeId("node"), metrics, inputs, service).create();
            final Map<String, StateReportRequest.InputStateReport> byId = report.getInputStateReportsList().stream()
                    .collect(Collectors.toMap(StateReportRequest.InputStateReport::getInputId, Function.identity()));

            assertEquals(report, StateReportRequest.parseFrom(report.toByteArray()));
            assertEquals("org.zennoren.cloud.forwarder.StateReportRequest", report.getDescriptorForType().getFullName());
            assertEquals("node", report.getSenderId());
            assertEquals(InputState.RUNNING, byId.get("up").getState());
            assertEquals(List.of("incomingMessages"), names(byId.get("up").getMetricsList()));
            assertEquals(InputState.STOPPED, byId.get("gone").getState());
            assertEquals(List.of(), byId.get("gone").getMetricsList());
            assertEquals(List.of("incomingMessages"), names(report.getMetricsList()));
        } finally {
            // Runs even when an assertion fails, so the started inputs don't outlive the test.
            inputs.stopAll();
        }
    }

    private static List<String> names(List<Metric> metrics) {
        return metrics.stream().map(Metric::getName).collect(Collectors.toList());
    }
}

/*
 * Builds the state report sent to the upstream server. For each forwarder input it records the
 * input's lifecycle state from the input registry and, when the input is registered, its meter
 * rates, then it adds forwarder-wide incoming-message rates. All metrics are read from one
 * snapshot of the metric registry taken at the start of create, so per-input and global values
 * come from the same map. A metric that is missing or is not a meter is left out instead of
 * failing the whole report.
 */
package org.zennoren.cloud.forwarder.grpc.control.statesreports;

import com.codahale.metrics.Metered;
import com.codahale.metrics.Metric;
import com.codahale.metrics.MetricRegistry;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;
import javax.inject.Inject;

import org.zennoren.cloud.forwarder.InputState;
import org.zennoren.cloud.forwarder.StateReportRequest;
import org.zennoren.cloud.forwarder.input.ForwarderInputService;
import org.zennoren.cloud.forwarder.input.JournalWritingInputBuffer;
import org.graylog2.plugin.IOState;
import org.graylog2.plugin.inputs.MessageInput;
import org.graylog2.plugin.system.NodeId;
import org.graylog2.shared.inputs.InputRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StateReportFactory {

    private static final Logger log = LoggerFactory.getLogger(StateReportFactory.class);

    /**
     * Converted to a string once, because it is only used as the sender id of each request.
     */
    private final String nodeId;
    private final MetricRegistry metricRegistry;
    private final InputRegistry inputRegistry;
    private final ForwarderInputService forwarderInputService;

    @Inject
    public StateReportFactory(NodeId nodeId,
                              MetricRegistry metricRegistry,
                              InputRegistry inputRegistry,
                              ForwarderInputService forwarderInputService) {
        this.nodeId = nodeId.toString();
        this.metricRegistry = metricRegistry;
        this.inputRegistry = inputRegistry;
        this.forwarderInputService = forwarderInputService;
    }

    public StateReportRequest create() {
        // One snapshot serves every lookup below, so the registry is not queried again for each
        // input.
        final Map<String, Metric> allMetrics = metricRegistry.getMetrics();
        final StateReportRequest.Builder requestBuilder = StateReportRequest.newBuilder()
                .setSenderId(nodeId);
        forwarderInputService.allForwarderInputs().forEach(forwarderInput -> {
            final StateReportRequest.InputStateReport.Builder stateReportBuilder = StateReportRequest.InputStateReport.newBuilder()
                    .setInputId(forwarderInput.getId());
            // Null when the registry has no state for this input, for example when it was never
            // started on this node.
            final IOState<MessageInput> ioState = inputRegistry.getInputState(forwarderInput.getId());
            if (ioState != null) {
                // Maps by constant name, so InputState must have a constant with the same name as
                // every IOState value, or valueOf throws IllegalArgumentException.
                stateReportBuilder.setState(InputState.valueOf(ioState.getState().name()));
                stateReportBuilder.addAllMetrics(getMetrics(ioState, allMetrics));
            } else {
                // An input without registry state is reported as stopped and carries no metrics.
                stateReportBuilder.setState(InputState.STOPPED);
            }
            requestBuilder.addInputStateReports(stateReportBuilder.build());
        });

        // Forwarder-wide metrics are attached once to the request, not to each input report.
        requestBuilder.addAllMetrics(getForwarderMetrics(allMetrics));

        return requestBuilder.build();
    }

    /**
     * Looks up the journal-writing buffer's meter by its registry name but reports it under the
     * short name "incomingMessages", giving a list of zero or one entries.
     */
    private Iterable<? extends org.zennoren.cloud.forwarder.Metric> getForwarderMetrics(Map<String, Metric> metrics) {
        org.zennoren.cloud.forwarder.Metric incomingMessages = getMetered(
                "incomingMessages",
                JournalWritingInputBuffer.INCOMING_MESSAGES_METRIC_NAME,
                metrics
        );
        if (incomingMessages == null) {
            return Collections.emptyList();
        } else {
            return Collections.singletonList(incomingMessages);
        }
    }

    /**
     * For an input whose unique readable id is "abc", this looks up "abc.incomingMessages" and
     * "abc.rawSize"; names that are absent or not meters become null and are filtered out, so the
     * list holds zero to two metrics.
     */
    private List<org.zennoren.cloud.forwarder.Metric> getMetrics(IOState<MessageInput> state, Map<String, Metric> metrics) {
        return Stream.of("incomingMessages", "rawSize")
                .map(name -> getMetered(name, getFullMetricName(name, state), metrics))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    @Nullable
    private org.zennoren.cloud.forwarder.Metric getMetered(String shortName, String fullName, Map<String, Metric> metrics) {
        final Metric metric = metrics.get(fullName);
        // A missing metric is normal when an input has not produced it yet, so it is only logged
        // at debug level.
        if (metric == null) {
            log.debug("Could not find metric {} in metric registry.", fullName);
            return null;
        }
        // Only meters carry the rates copied below; any other metric type is skipped with a
        // warning.
        if (!(metric instanceof Metered)) {
            log.warn("Metric {} is not of type meter. This is a bug.", metric);
            return null;
        }
        final Metered metered = (Metered) metric;
        // Copies the 1-, 5- and 15-minute moving rates as they are at this moment.
        final org.zennoren.cloud.forwarder.Metric.Rate rate = org.zennoren.cloud.forwarder.Metric.Rate.newBuilder()
                .setOneMinute(metered.getOneMinuteRate())
                .setFiveMinute(metered.getFiveMinuteRate())
                .setFifteenMinute(metered.getFifteenMinuteRate())
                .build();
        // Uses the short name so the receiver sees the same metric names for every input.
        return org.zennoren.cloud.forwarder.Metric.newBuilder()
                .setName(shortName)
                .setType(org.zennoren.cloud.forwarder.Metric.Type.METER)
                .setRate(rate)
                .build();
    }

    // See {@link Stoppable#getUniqueReadableId()}
    private String getFullMetricName(@SuppressWarnings("SameParameterValue") String name, IOState<MessageInput> state) {
        // Full registry name is the input's unique readable id, a dot, then the short name.
        return state.getStoppable().getUniqueReadableId() + "." + name;
    }
}

package org.zennoren.cloud.forwarder.input;

import com.codahale.metrics.MetricRegistry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.zennoren.cloud.forwarder.ForwarderInput;
import org.zennoren.cloud.forwarder.RemoteConfiguration;
import org.graylog2.plugin.inputs.MessageInput;
import org.graylog2.shared.inputs.InputRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps the running inputs in line with the latest configuration from the upstream server.
 */
@Singleton
public class ForwarderInputService {
    private static final Logger log = LoggerFactory.getLogger(ForwarderInputService.class);

    private final InputRegistry inputRegistry;
    private final MetricRegistry metricRegistry;
    private volatile List<ForwarderInput> forwarderInputs = Collections.emptyList();

    @Inject
    public ForwarderInputService(InputRegistry inputRegistry, MetricRegistry metricRegistry) {
        this.inputRegistry = inputRegistry;
        this.metricRegistry = metricRegistry;
    }

    /**
     * The inputs of the configuration applied last.
     */
    public List<ForwarderInput> allForwarderInputs() {
        return forwarderInputs;
    }

    /**
     * Stops the inputs the configuration no longer lists and launches the listed ones that are not
     * in the input registry yet. A listed input that is registered (running or failed) is left as
     * it is.
     */
    public synchronized void apply(RemoteConfiguration configuration) {
        final Map<String, ForwarderInput> listed = new LinkedHashMap<>();
        configuration.forwarderInputs().forEach(input -> listed.put(input.getId(), input));

        for (ForwarderInput input : forwarderInputs) {
            if (!listed.containsKey(input.getId())) {
                log.info("Stopping input <{}> ({}), it is no longer configured.", input.getTitle(), input.getId());
                inputRegistry.stop(input.getId());
            }
        }
        for (ForwarderInput input : listed.values()) {
            if (inputRegistry.getInputState(input.getId()) == null) {
                log.info("Launching input <{}> ({}) of type {}.", input.getTitle(), input.getId(), input.getType());
                inputRegistry.launch(new MessageInput(metricRegistry, input.getId(), input.getTitle(), input.getType(), input.getConfiguration()));
            }
        }
        forwarderInputs = Collections.unmodifiableList(new ArrayList<>(listed.values()));
    }
}

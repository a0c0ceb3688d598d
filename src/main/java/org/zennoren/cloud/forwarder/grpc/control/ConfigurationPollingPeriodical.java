/*
 * Polls the upstream control service for this forwarder's configuration and applies the inputs it
 * lists. A run first asks ControlClient for the configuration; an empty result skips the run.
 * Otherwise it parses the payload bytes as JSON into a RemoteConfiguration and hands it to
 * ForwarderInputService, which stops and launches inputs. Neither a failed call nor an unreadable
 * payload changes the running inputs, and both are retried at the next interval.
 */
package org.zennoren.cloud.forwarder.grpc.control;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.joschi.jadconfig.util.Duration;

import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;

import org.zennoren.cloud.forwarder.ConfigurationResponse;
import org.zennoren.cloud.forwarder.RemoteConfiguration;
import org.zennoren.cloud.forwarder.input.ForwarderInputService;
import org.graylog2.plugin.periodical.Periodical;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Fetches the configuration from the upstream server right at start and then once per configured
 * interval, and applies the inputs it lists.
 */
public class ConfigurationPollingPeriodical extends Periodical {

    private static final Logger log = LoggerFactory.getLogger(ConfigurationPollingPeriodical.class);

    private final ControlClient client;
    private final ForwarderInputService forwarderInputService;
    private final ObjectMapper objectMapper;
    private final Duration interval;

    @Inject
    public ConfigurationPollingPeriodical(ControlClient client,
                                          ForwarderInputService forwarderInputService,
                                          ObjectMapper objectMapper,
                                          @Named("forwarder_configuration_polling_interval") Duration interval) {
        this.client = client;
        this.forwarderInputService = forwarderInputService;
        this.objectMapper = objectMapper;
        this.interval = interval;
    }

    /**
     * ControlClient catches its own failures and returns empty, so this never throws for a failed
     * call and the schedule continues.
     */
    @Override
    public void doRun() {
        // A failed call was logged by the client; the next poll tries again.
        client.getConfiguration().ifPresent(this::apply);
    }

    private void apply(ConfigurationResponse response) {
        try {
            // The response payload must be the JSON form of RemoteConfiguration, with a
            // forwarder_inputs array of input objects.
            final RemoteConfiguration configuration = objectMapper.readValue(response.getPayload().toByteArray(), RemoteConfiguration.class);
            log.debug("Received configuration with {} input(s).", configuration.forwarderInputs().size());
            forwarderInputService.apply(configuration);
        } catch (IOException e) {
            log.error("Unable to read configuration <{}> from upstream server.", response.getId(), e);
        }
    }

    @Override
    public boolean runsForever() {
        // False makes this a repeating task, run once per getPeriodSeconds rather than once.
        return false;
    }

    @Override
    public boolean stopOnGracefulShutdown() {
        return true;
    }

    @Override
    public boolean masterOnly() {
        return false;
    }

    @Override
    public boolean startOnThisNode() {
        return true;
    }

    @Override
    public boolean isDaemon() {
        return true;
    }

    @Override
    public int getInitialDelaySeconds() {
        // Zero means the first poll runs as soon as the periodical is started.
        return 0;
    }

    @Override
    public int getPeriodSeconds() {
        // The cast truncates to whole seconds; for example, an interval of 1500 ms gives a period
        // of 1 second.
        return (int) interval.toSeconds();
    }

    @Override
    protected Logger getLogger() {
        return log;
    }
}

/*
 * Sends a heartbeat through ControlClient on each run, starting right away and repeating at the
 * configured interval. A failed heartbeat is handled inside ControlClient, which marks the control
 * connection unhealthy and logs, so the schedule is never broken by an exception.
 */
package org.zennoren.cloud.forwarder.grpc.control;

import com.github.joschi.jadconfig.util.Duration;

import javax.inject.Inject;
import javax.inject.Named;

import org.graylog2.plugin.periodical.Periodical;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sends a heartbeat to the upstream server right at start and then once per configured interval.
 */
public class HeartbeatPeriodical extends Periodical {

    private static final Logger log = LoggerFactory.getLogger(HeartbeatPeriodical.class);

    private final ControlClient client;
    private final Duration interval;

    @Inject
    public HeartbeatPeriodical(ControlClient client,
                               @Named("forwarder_heartbeat_interval") Duration interval) {
        this.client = client;
        this.interval = interval;
    }

    @Override
    public void doRun() {
        client.heartbeat();
    }

    @Override
    public boolean runsForever() {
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
        // Zero sends the first heartbeat as soon as the periodical is started.
        return 0;
    }

    @Override
    public int getPeriodSeconds() {
        // The cast truncates to whole seconds; for example, 2500 ms gives 2.
        return (int) interval.toSeconds();
    }

    @Override
    protected Logger getLogger() {
        return log;
    }
}

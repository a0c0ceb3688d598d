/*
 * Periodic task that builds a fresh state report through StateReportFactory and sends it upstream
 * with the control client. It runs on every node, starts without delay and repeats at the
 * configured reporting interval.
 */
package org.zennoren.cloud.forwarder.grpc.control.statesreports;

import com.github.joschi.jadconfig.util.Duration;

import javax.inject.Inject;
import javax.inject.Named;

import org.zennoren.cloud.forwarder.StateReportRequest;
import org.zennoren.cloud.forwarder.grpc.control.ControlClient;
import org.graylog2.plugin.periodical.Periodical;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StateReportPeriodical extends Periodical {

    private static final Logger log = LoggerFactory.getLogger(StateReportPeriodical.class);

    private final ControlClient client;
    private final StateReportFactory stateReportFactory;
    private final Duration interval;

    @Inject
    public StateReportPeriodical(ControlClient client,
                                 StateReportFactory stateReportFactory,
                                 @Named("forwarder_state_reporting_interval") Duration interval) {
        this.client = client;
        this.stateReportFactory = stateReportFactory;
        this.interval = interval;
    }

    @Override
    public void doRun() {
        // Built anew on each run so the report reflects the input states at the moment of sending.
        final StateReportRequest request = stateReportFactory.create();
        log.debug("Reporting states of {} input(s) to upstream server.", request.getInputStateReportsCount());
        client.reportState(request);
        log.debug("Input states reported. Next report will be sent in [{}].", interval);
    }

    @Override
    public boolean runsForever() {
        // Returning false makes the periodical scheduler run doRun repeatedly on the period
        // instead of once.
        return false;
    }

    @Override
    public boolean stopOnGracefulShutdown() {
        return true;
    }

    @Override
    public boolean masterOnly() {
        // Not limited to the master node; every node reports its own inputs.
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
        // First report is sent as soon as the periodical is scheduled.
        return 0;
    }

    @Override
    public int getPeriodSeconds() {
        //noinspection UnstableApiUsage
        return (int) interval.toSeconds();
    }

    @Override
    protected Logger getLogger() {
        return null;
    }
}

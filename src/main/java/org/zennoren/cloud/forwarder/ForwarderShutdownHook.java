/*
 * Stops the forwarder's parts in a fixed order when run, for example as a JVM shutdown hook. The
 * server status is switched first, then the journal reader and process buffer are told to stop.
 * Inputs are stopped and awaited before the input buffer is shut down, so that buffer closes only
 * after the inputs feeding it have terminated. The graceful-shutdown service and finally every
 * service in the ServiceManager are stopped and awaited, so run returns only once those have
 * reached a terminal state.
 */
package org.zennoren.cloud.forwarder;

import com.google.common.util.concurrent.ServiceManager;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.zennoren.cloud.forwarder.input.JournalWritingInputBuffer;
import org.zennoren.cloud.forwarder.processing.ForwarderJournalReader;
import org.zennoren.cloud.forwarder.processing.ForwarderProcessBuffer;
import org.graylog2.plugin.ServerStatus;
import org.graylog2.shared.initializers.InputSetupService;
import org.graylog2.system.shutdown.GracefulShutdownService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class ForwarderShutdownHook implements Runnable {
    private static final Logger log = LoggerFactory.getLogger(ForwarderShutdownHook.class);

    private final InputSetupService inputSetupService;
    private final ServerStatus serverStatus;
    private final GracefulShutdownService gracefulShutdownService;
    private final ServiceManager serviceManager;
    private final ForwarderJournalReader forwarderJournalReader;
    private final ForwarderProcessBuffer forwarderProcessBuffer;
    private final JournalWritingInputBuffer inputBuffer;

    @Inject
    public ForwarderShutdownHook(final ServerStatus serverStatus, final InputSetupService inputSetupService,
                               final GracefulShutdownService gracefulShutdownService,
                               final ServiceManager serviceManager,
                               final ForwarderJournalReader forwarderJournalReader,
                               final ForwarderProcessBuffer forwarderProcessBuffer,
                               final JournalWritingInputBuffer inputBuffer) {
        this.serverStatus = serverStatus;
        this.inputSetupService = inputSetupService;
        this.gracefulShutdownService = gracefulShutdownService;
        this.serviceManager = serviceManager;
        this.forwarderJournalReader = forwarderJournalReader;
        this.forwarderProcessBuffer = forwarderProcessBuffer;
        this.inputBuffer = inputBuffer;
    }

    @Override
    public void run() {
        log.info("Graylog forwarder shutting down.");
        serverStatus.shutdown();
        // stopAsync only requests the stop and returns, so the journal reader may still be winding
        // down while the later steps run.
        forwarderJournalReader.stopAsync();
        forwarderProcessBuffer.shutdown();
        // awaitTerminated blocks until the input setup service has stopped, and throws an
        // IllegalStateException if it failed instead, which would skip every later step.
        inputSetupService.stopAsync().awaitTerminated();
        inputBuffer.shutdown();
        gracefulShutdownService.stopAsync().awaitTerminated();
        // Waits until every service the manager owns has reached a terminal state, so the
        // completion message is logged only after that.
        serviceManager.stopAsync().awaitStopped();

        log.info("Shutdown sequence completed.");
    }
}

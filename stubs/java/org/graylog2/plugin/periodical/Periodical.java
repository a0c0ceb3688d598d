// Stand-in for the host server's Periodical: a task that the periodicals runner schedules.
package org.graylog2.plugin.periodical;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class Periodical implements Runnable {
    private static final Logger LOG = LoggerFactory.getLogger(Periodical.class);

    public abstract boolean runsForever();

    public abstract boolean stopOnGracefulShutdown();

    public abstract boolean masterOnly();

    public abstract boolean startOnThisNode();

    public abstract boolean isDaemon();

    public abstract int getInitialDelaySeconds();

    public abstract int getPeriodSeconds();

    protected abstract Logger getLogger();

    public abstract void doRun();

    @Override
    public void run() {
        try {
            doRun();
        } catch (Throwable e) {
            final Logger logger = getLogger() == null ? LOG : getLogger();
            logger.error("Uncaught exception in periodical {}", getClass().getName(), e);
        }
    }
}

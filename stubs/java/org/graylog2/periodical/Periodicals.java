// Stand-in for the host server's Periodicals: runs periodicals once or at a fixed rate by their delay and period.
package org.graylog2.periodical;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import org.graylog2.plugin.periodical.Periodical;
import org.graylog2.system.shutdown.GracefulShutdownService;

import javax.inject.Inject;
import javax.inject.Singleton;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

@Singleton
public class Periodicals {
    private final GracefulShutdownService gracefulShutdownService;
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(4,
            new ThreadFactoryBuilder().setNameFormat("periodicals-%d").setDaemon(true).build());

    @Inject
    public Periodicals(GracefulShutdownService gracefulShutdownService) {
        this.gracefulShutdownService = gracefulShutdownService;
    }

    public void registerAndStart(Periodical periodical) {
        if (!periodical.startOnThisNode()) {
            return;
        }
        if (periodical.runsForever()) {
            final Thread thread = new Thread(periodical, "periodical-" + periodical.getClass().getSimpleName());
            thread.setDaemon(periodical.isDaemon());
            thread.start();
            return;
        }
        // Every scheduled periodical shares this daemon pool, whatever isDaemon returns; the host
        // server's Periodicals puts non-daemon periodicals on a separate non-daemon scheduler.
        final ScheduledFuture<?> future = scheduler.scheduleAtFixedRate(periodical,
                periodical.getInitialDelaySeconds(), periodical.getPeriodSeconds(), TimeUnit.SECONDS);
        if (periodical.stopOnGracefulShutdown()) {
            gracefulShutdownService.register(() -> future.cancel(false));
        }
    }
}

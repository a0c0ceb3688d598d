// Stand-in for the host server's GracefulShutdownService: a service whose stop runs every registered shutdown hook.
package org.graylog2.system.shutdown;

import com.google.common.util.concurrent.AbstractIdleService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import javax.inject.Singleton;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

@Singleton
public class GracefulShutdownService extends AbstractIdleService {
    private static final Logger LOG = LoggerFactory.getLogger(GracefulShutdownService.class);

    private final Set<GracefulShutdownHook> hooks = ConcurrentHashMap.newKeySet();

    public void register(GracefulShutdownHook hook) {
        hooks.add(hook);
    }

    @Override
    protected void startUp() {
    }

    @Override
    protected void shutDown() {
        for (GracefulShutdownHook hook : hooks) {
            try {
                hook.doGracefulShutdown();
            } catch (Exception e) {
                LOG.error("Graceful shutdown hook {} failed", hook, e);
            }
        }
    }
}

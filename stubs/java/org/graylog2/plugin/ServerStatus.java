// Stand-in for the host server's ServerStatus: the node's lifecycle; shutdown() posts HALTING on the event bus.
package org.graylog2.plugin;

import com.google.common.eventbus.EventBus;
import org.graylog2.plugin.lifecycles.Lifecycle;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ServerStatus {
    private final EventBus eventBus;
    private volatile Lifecycle lifecycle = Lifecycle.RUNNING;

    @Inject
    public ServerStatus(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void shutdown() {
        lifecycle = Lifecycle.HALTING;
        eventBus.post(Lifecycle.HALTING);
    }
}

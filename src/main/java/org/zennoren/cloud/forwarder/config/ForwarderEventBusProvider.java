/*
 * Creates a new named Guava EventBus on each get call and registers a DeadEventLoggingListener on
 * it before returning it.
 */
package org.zennoren.cloud.forwarder.config;

import com.google.common.eventbus.EventBus;

import javax.inject.Provider;

import org.graylog2.shared.events.DeadEventLoggingListener;

public class ForwarderEventBusProvider implements Provider<EventBus> {
    @Override
    public EventBus get() {
        final EventBus eventBus = new EventBus("forwarder-eventbus");

        eventBus.register(new DeadEventLoggingListener());

        return eventBus;
    }
}

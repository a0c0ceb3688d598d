// Stand-in for the host server's DeadEventLoggingListener: logs events that no subscriber received.
package org.graylog2.shared.events;

import com.google.common.eventbus.DeadEvent;
import com.google.common.eventbus.Subscribe;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DeadEventLoggingListener {
    private static final Logger LOG = LoggerFactory.getLogger(DeadEventLoggingListener.class);

    @Subscribe
    public void handleDeadEvent(DeadEvent event) {
        LOG.debug("Received unhandled event of type <{}> from event bus <{}>",
                event.getEvent().getClass().getCanonicalName(), event.getSource());
    }
}

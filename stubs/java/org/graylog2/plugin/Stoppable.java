// Stand-in for the host server's Stoppable: something that runs and can be stopped.
package org.graylog2.plugin;

public interface Stoppable {
    void stop();

    String getUniqueReadableId();
}

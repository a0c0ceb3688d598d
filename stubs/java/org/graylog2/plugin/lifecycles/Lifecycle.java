// Stand-in for the host server's Lifecycle: the states a node passes through.
package org.graylog2.plugin.lifecycles;

public enum Lifecycle {
    STARTING, RUNNING, HALTING
}

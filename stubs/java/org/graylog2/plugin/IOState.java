// Stand-in for the host server's IOState: the state of a running input.
package org.graylog2.plugin;

public class IOState<T extends Stoppable> {
    public enum Type {
        CREATED, INITIALIZED, INVALID_CONFIGURATION, STARTING, RUNNING, FAILED, STOPPING, STOPPED, TERMINATED
    }

    private final T stoppable;
    private volatile Type state;

    public IOState(T stoppable) {
        this(stoppable, Type.CREATED);
    }

    public IOState(T stoppable, Type state) {
        this.stoppable = stoppable;
        this.state = state;
    }

    public T getStoppable() {
        return stoppable;
    }

    public Type getState() {
        return state;
    }

    /**
     * Only stores the state; the host server's IOState also posts a change event.
     */
    public void setState(Type state) {
        this.state = state;
    }
}

// Stand-in for the host server's GracefulShutdownHook: work to do when the node shuts down gracefully.
package org.graylog2.system.shutdown;

public interface GracefulShutdownHook {
    void doGracefulShutdown() throws Exception;
}

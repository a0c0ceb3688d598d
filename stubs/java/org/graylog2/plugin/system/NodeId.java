// Stand-in for the host server's NodeId: the id of this node.
package org.graylog2.plugin.system;

public class NodeId {
    private final String nodeId;

    public NodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    @Override
    public String toString() {
        return nodeId;
    }
}

// Stand-in for the host server's InputBuffer: where inputs hand the raw messages they receive.
package org.graylog2.plugin.buffers;

import org.graylog2.plugin.journal.RawMessage;

public interface InputBuffer {
    void insert(RawMessage message);
}

// Stand-in for the host server's Journal: an in-memory message journal with offsets, reads and commits.
package org.graylog2.shared.journal;

import javax.inject.Singleton;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@Singleton
public class Journal {
    private final TreeMap<Long, byte[]> entries = new TreeMap<>();
    private long nextOffset = 0;
    private long nextReadOffset = 0;
    private long committedOffset = -1;

    /**
     * The id bytes are dropped and entries stay in memory here, whereas the host's journal is kept
     * on disk and stores each message under its id as key.
     */
    public synchronized long write(byte[] idBytes, byte[] messageBytes) {
        final long offset = nextOffset++;
        entries.put(offset, messageBytes);
        return offset;
    }

    public synchronized List<JournalReadEntry> read(long maximumCount) {
        final List<JournalReadEntry> result = new ArrayList<>();
        for (Map.Entry<Long, byte[]> entry : entries.tailMap(nextReadOffset, true).entrySet()) {
            if (result.size() >= maximumCount) {
                break;
            }
            result.add(new JournalReadEntry(entry.getValue(), entry.getKey()));
            nextReadOffset = entry.getKey() + 1;
        }
        return result;
    }

    public synchronized void markJournalOffsetCommitted(long offset) {
        if (offset > committedOffset) {
            committedOffset = offset;
            entries.headMap(offset, true).clear();
        }
    }

    public synchronized long getCommittedOffset() {
        return committedOffset;
    }

    public synchronized long size() {
        return entries.size();
    }

    public static class JournalReadEntry {
        private final byte[] payload;
        private final long offset;

        public JournalReadEntry(byte[] payload, long offset) {
            this.payload = payload;
            this.offset = offset;
        }

        public byte[] getPayload() {
            return payload;
        }

        public long getOffset() {
            return offset;
        }
    }
}

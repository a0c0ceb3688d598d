// Stand-in for the host server's RawMessage: the bytes an input received, with origin and time; encodes to bytes for the journal.
package org.graylog2.plugin.journal;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import javax.annotation.Nullable;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;

public class RawMessage {
    private final byte[] payload;
    private final InetSocketAddress remoteAddress;
    private final DateTime timestamp;
    private String sourceInputId;

    public RawMessage(byte[] payload, @Nullable InetSocketAddress remoteAddress) {
        this(payload, remoteAddress, DateTime.now(DateTimeZone.UTC), null);
    }

    public RawMessage(byte[] payload, @Nullable InetSocketAddress remoteAddress, DateTime timestamp,
                      @Nullable String sourceInputId) {
        this.payload = payload;
        this.remoteAddress = remoteAddress;
        this.timestamp = timestamp;
        this.sourceInputId = sourceInputId;
    }

    public byte[] getPayload() {
        return payload;
    }

    @Nullable
    public InetSocketAddress getRemoteAddress() {
        return remoteAddress;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    @Nullable
    public String getSourceInputId() {
        return sourceInputId;
    }

    public void setSourceInputId(String sourceInputId) {
        this.sourceInputId = sourceInputId;
    }

    /**
     * This stub writes its own DataOutputStream layout, not the protobuf journal message the
     * host's RawMessage writes, and it carries no message id or codec data; only decode below can
     * read these bytes back.
     */
    public byte[] encode() {
        try {
            final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            final DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(timestamp.getMillis());
            out.writeBoolean(remoteAddress != null);
            if (remoteAddress != null) {
                out.writeUTF(remoteAddress.getHostString());
                out.writeInt(remoteAddress.getPort());
            }
            out.writeBoolean(sourceInputId != null);
            if (sourceInputId != null) {
                out.writeUTF(sourceInputId);
            }
            out.writeInt(payload.length);
            out.write(payload);
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static RawMessage decode(byte[] bytes) {
        try {
            final DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
            final DateTime timestamp = new DateTime(in.readLong(), DateTimeZone.UTC);
            final InetSocketAddress remoteAddress = in.readBoolean()
                    ? InetSocketAddress.createUnresolved(in.readUTF(), in.readInt()) : null;
            final String sourceInputId = in.readBoolean() ? in.readUTF() : null;
            final byte[] payload = new byte[in.readInt()];
            in.readFully(payload);
            return new RawMessage(payload, remoteAddress, timestamp, sourceInputId);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

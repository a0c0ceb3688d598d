// Stand-in for the host server's MessageInput: an input that receives plain-text lines over TCP.
package org.graylog2.plugin.inputs;

import com.codahale.metrics.MetricRegistry;
import org.graylog2.plugin.Stoppable;
import org.graylog2.plugin.buffers.InputBuffer;
import org.graylog2.plugin.journal.RawMessage;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class MessageInput implements Stoppable {
    private static final Logger LOG = LoggerFactory.getLogger(MessageInput.class);

    private final MetricRegistry metricRegistry;
    private final String id;
    private final String title;
    private final String type;
    private final Map<String, Object> configuration;
    private final Set<Socket> connections = ConcurrentHashMap.newKeySet();
    private volatile ServerSocket serverSocket;

    public MessageInput(MetricRegistry metricRegistry, String id, String title, String type,
                        Map<String, Object> configuration) {
        this.metricRegistry = metricRegistry;
        this.id = id;
        this.title = title;
        this.type = type;
        this.configuration = configuration;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getConfiguration() {
        return configuration;
    }

    @Override
    public String getUniqueReadableId() {
        return type + "." + id;
    }

    /**
     * Listens on TCP itself and hands each non-empty UTF-8 line to the buffer, unlike the host
     * server's MessageInput, which passes launching to its transport and codec and throws
     * MisfireException.
     */
    public void launch(InputBuffer buffer) throws IOException {
        final Object bindAddress = configuration.getOrDefault("bind_address", "0.0.0.0");
        final Object port = configuration.get("port");
        final int portNumber = port instanceof Number ? ((Number) port).intValue() : Integer.parseInt(String.valueOf(port));
        final ServerSocket socket = new ServerSocket();
        try {
            socket.bind(new InetSocketAddress(String.valueOf(bindAddress), portNumber));
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        serverSocket = socket;
        final Thread acceptor = new Thread(() -> accept(socket, buffer), "input-" + getUniqueReadableId());
        acceptor.setDaemon(true);
        acceptor.start();
    }

    private void accept(ServerSocket socket, InputBuffer buffer) {
        while (!socket.isClosed()) {
            try {
                final Socket connection = socket.accept();
                connections.add(connection);
                final Thread reader = new Thread(() -> read(connection, buffer), "input-" + getUniqueReadableId() + "-conn");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    LOG.warn("Input {} could not accept a connection", getUniqueReadableId(), e);
                }
            }
        }
    }

    private void read(Socket connection, InputBuffer buffer) {
        final InetSocketAddress remoteAddress = (InetSocketAddress) connection.getRemoteSocketAddress();
        try (connection; BufferedReader reader = new BufferedReader(
                new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                final byte[] bytes = line.getBytes(StandardCharsets.UTF_8);
                final RawMessage rawMessage = new RawMessage(bytes, remoteAddress);
                rawMessage.setSourceInputId(id);
                buffer.insert(rawMessage);
                metricRegistry.meter(getUniqueReadableId() + ".incomingMessages").mark();
                metricRegistry.meter(getUniqueReadableId() + ".rawSize").mark(bytes.length);
            }
        } catch (IOException e) {
            LOG.debug("Connection from {} to input {} ended", remoteAddress, getUniqueReadableId(), e);
        } finally {
            connections.remove(connection);
        }
    }

    @Override
    public void stop() {
        try {
            if (serverSocket != null) {
                serverSocket.close();
            }
            for (Socket connection : connections) {
                connection.close();
            }
        } catch (IOException e) {
            LOG.warn("Could not close input {}", getUniqueReadableId(), e);
        }
    }
}

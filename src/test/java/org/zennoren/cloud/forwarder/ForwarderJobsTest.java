/*
 * Runs one forwarder, started through ForwarderMain from a written settings file, against an
 * in-process UpstreamServer, and checks in turn settings rejection, inputs following the
 * upstream's input file, forwarding with journal commits, state reports and heartbeats, the API on
 * a Unix socket, and shutdown. PER_CLASS lets @BeforeAll set up instance state shared by all
 * tests, and @Order fixes the sequence because each test builds on what the earlier ones left.
 */
package org.zennoren.cloud.forwarder;

import com.github.joschi.jadconfig.ParameterException;
import com.github.joschi.jadconfig.ValidationException;
import com.google.common.util.concurrent.Service;
import com.google.common.util.concurrent.ServiceManager;
import com.google.inject.Injector;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Channels;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.zennoren.cloud.forwarder.grpc.GrpcStubFactory;
import org.graylog2.plugin.IOState;
import org.graylog2.plugin.ServerStatus;
import org.graylog2.plugin.lifecycles.Lifecycle;
import org.graylog2.plugin.system.NodeId;
import org.graylog2.shared.inputs.InputRegistry;
import org.graylog2.shared.journal.Journal;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestInstance;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import stubs.upstream.UpstreamServer;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * One forwarder started as ForwarderMain starts it, against the upstream stand-in; the jobs run
 * in order and the last one stops it.
 */
@TestInstance(TestInstance.Lifecycle.PER_CLASS)
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ForwarderJobsTest {
    /**
     * Settings begin with this exact line so startRefusesBadSettings can strip it by text; its
     * value matches the token UpstreamServer is built with.
     */
    private static final String TOKEN = "forwarder_grpc_api_token=secret\n";

    /**
     * Static, class-wide temp directory holding the inputs file, the API socket and every settings
     * file.
     */
    @TempDir
    static Path dir;
    /**
     * All upstream output lands here through an auto-flushing PrintStream; tests poll its text.
     */
    private final ByteArrayOutputStream upstreamOut = new ByteArrayOutputStream();
    private UpstreamServer upstream;
    private Injector injector;
    private int portA;
    private int portB;

    @BeforeAll
    void start() throws Exception {
        portA = freePort();
        portB = freePort();
        // Ports 0 and 0 leave both ports to the server; tests read them back through its getters.
        upstream = new UpstreamServer(0, 0, "secret", dir.resolve("inputs.json"), null, null, new PrintStream(upstreamOut, true));
        upstream.start();
        // Input taken binds the upstream's own message port, already in use, so it is expected to
        // show as FAILED later.
        writeInputs(input("a", portA), input("b", portB), input("taken", upstream.getMessagePort()));
        injector = ForwarderMain.start(file(settings()));
    }

    @AfterAll
    void stopUpstream() {
        upstream.stop();
    }

    @Test
    @Order(1)
    void startRefusesBadSettings() {
        assertEquals("Required parameter \"forwarder_grpc_api_token\" not found.",
                assertThrows(ParameterException.class, () -> ForwarderMain.start(file(settings().replace(TOKEN, "")))).getMessage());
        // The extra line repeats forwarder_heartbeat_interval after the default 1s line; the test
        // expects the later 500ms value to win and fail validation.
        assertTrue(assertThrows(ValidationException.class, () -> ForwarderMain.start(file(settings("forwarder_heartbeat_interval=500ms"))))
                .getMessage().contains("\"forwarder_heartbeat_interval\" must be larger than [1 second]"));
        assertTrue(assertThrows(ValidationException.class, () -> ForwarderMain.start(file(settings("forwarder_grpc_max_message_size=1kb", "forwarder_grpc_message_batch_size=2kb"))))
                .getMessage().contains("Invalid value for \"forwarder_grpc_message_batch_size\""));
    }

    @Test
    @Order(2)
    void startsConfiguredInputsAndStopsDroppedOnes() throws Exception {
        final InputRegistry inputs = injector.getInstance(InputRegistry.class);
        await(() -> running(inputs, "a") && running(inputs, "b"));
        // Rewriting the file the upstream was built with, minus b, is the only trigger; the
        // forwarder must pick it up itself.
        writeInputs(input("a", portA), input("taken", upstream.getMessagePort()));
        await(() -> inputs.getInputState("b") == null);
        // A refused connection proves b's listener was closed, not only unregistered.
        assertThrows(ConnectException.class, () -> new Socket("127.0.0.1", portB).close());
    }

    @Test
    @Order(3)
    void forwardsLinesAndCommitsAckedOffsets() throws Exception {
        try (Socket socket = new Socket("127.0.0.1", portA)) {
            socket.getOutputStream().write("hello upstream\n".getBytes(UTF_8));
        }
        // Wait on the source and timestamp part first, so a slow forward fails as a timeout rather
        // than a wrong assertion.
        await(() -> upstreamOut.toString(UTF_8).contains("source=127.0.0.1 timestamp="));
        assertTrue(upstreamOut.toString(UTF_8).contains("message=hello upstream fields={}"));
        final Journal journal = injector.getInstance(Journal.class);
        // The only message of the run has offset 0; committed offset 0 with an empty journal means
        // it was acknowledged and removed.
        await(() -> journal.getCommittedOffset() == 0 && journal.size() == 0);
    }

    @Test
    @Order(4)
    void reportsInputStatesAndSendsHeartbeats() throws Exception {
        final String nodeId = injector.getInstance(NodeId.class).toString();
        await(() -> upstreamOut.toString(UTF_8).contains("input a: RUNNING [incomingMessages one-minute rate")
                && upstreamOut.toString(UTF_8).contains("input taken: FAILED")
                && upstreamOut.toString(UTF_8).contains("Heartbeat from " + nodeId));
        final GrpcStubFactory stubs = injector.getInstance(GrpcStubFactory.class);
        // Two create calls for one host and port must yield the same channel instance.
        assertSame(stubs.create("127.0.0.1", upstream.getConfigurationPort()).getChannel(), stubs.create("127.0.0.1", upstream.getConfigurationPort()).getChannel());
    }

    @Test
    @Order(5)
    void servesHealthAndPrometheusMetrics() throws Exception {
        final String health = get("/api/health");
        // The reply is raw HTTP text, so the status is matched as " 200 " in the status line and
        // the body at the end.
        assertTrue(health.contains(" 200 ") && health.endsWith("{\"healthy\":true,\"upstream\":{\"healthy\":true}}"), health);
        assertTrue(get("/api/metrics/prometheus").contains("gl_grpc_method_invocations_total{node=\"" + injector.getInstance(NodeId.class) + "\""));
        // From here on upstream is gone; the shutdown test runs without it.
        upstream.stop();
        await(() -> {
            final String unhealthy = get("/api/health");
            return unhealthy.contains(" 503 ") && unhealthy.contains("\"affected_services\":[") && unhealthy.contains("Forwarder control");
        });
    }

    @Test
    @Order(6)
    void shutdownHookStopsEverything() {
        injector.getInstance(ForwarderShutdownHook.class).run();
        assertEquals(Lifecycle.HALTING, injector.getInstance(ServerStatus.class).getLifecycle());
        // A key set of exactly TERMINATED means no service is in any other state.
        assertEquals(Set.of(Service.State.TERMINATED), injector.getInstance(ServiceManager.class).servicesByState().keySet());
        assertTrue(injector.getInstance(InputRegistry.class).getInputStates().isEmpty());
        assertThrows(IOException.class, () -> get("/api/health"));
    }

    private String settings(String... extra) {
        // Short 1s intervals keep each await well under 20s; extra lines are appended last.
        return TOKEN + "forwarder_server_hostname=127.0.0.1\n"
                + "forwarder_message_streaming_port=" + upstream.getMessagePort() + "\n"
                + "forwarder_configuration_port=" + upstream.getConfigurationPort() + "\n"
                + "forwarder_grpc_enable_tls=false\nforwarder_api_enabled=true\nforwarder_api_socket_permissions=rw-------\n"
                + "forwarder_api_socket_path=" + dir.resolve("api.sock") + "\n"
                + "forwarder_configuration_polling_interval=1s\nforwarder_state_reporting_interval=1s\n"
                + "forwarder_heartbeat_interval=1s\nforwarder_grpc_min_message_sending_interval=100ms\n"
                + String.join("\n", extra);
    }

    private Path file(String text) throws IOException {
        // Each call writes a new uniquely named file, so every start reads its own settings.
        return Files.writeString(Files.createTempFile(dir, "forwarder", ".conf"), text);
    }

    private static String input(String id, int port) {
        return "{\"id\":\"" + id + "\",\"title\":\"Input " + id + "\",\"type\":\"plaintext\","
                + "\"configuration\":{\"bind_address\":\"127.0.0.1\",\"port\":" + port + "}}";
    }

    private void writeInputs(String... inputs) throws IOException {
        // Overwrites the whole file, so inputs left out are dropped.
        Files.writeString(dir.resolve("inputs.json"), "{\"forwarder_inputs\":[" + String.join(",", inputs) + "]}");
    }

    private static boolean running(InputRegistry inputs, String id) {
        final IOState<?> state = inputs.getInputState(id);
        return state != null && state.getState() == IOState.Type.RUNNING;
    }

    /**
     * A plain HTTP/1.0 request over the API's Unix socket; answers status line, headers and body.
     */
    private String get(String path) throws IOException {
        // HTTP/1.0 without keep-alive lets the server close after replying, which ends
        // readAllBytes.
        try (SocketChannel channel = SocketChannel.open(UnixDomainSocketAddress.of(dir.resolve("api.sock")))) {
            channel.write(ByteBuffer.wrap(("GET " + path + " HTTP/1.0\r\n\r\n").getBytes(UTF_8)));
            return new String(Channels.newInputStream(channel).readAllBytes(), UTF_8);
        }
    }

    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            // Port 0 makes the OS choose a free port; closing the socket frees it for the
            // forwarder.
            return socket.getLocalPort();
        }
    }

    /**
     * Like BooleanSupplier but allowed to throw, so checks can do IO.
     */
    private interface Check {
        boolean ok() throws Exception;
    }

    private static void await(Check check) throws Exception {
        final long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        // The check runs before the deadline test, so a condition met on the last pass still
        // succeeds; retries come every 100 ms.
        while (!check.ok()) {
            assertTrue(System.nanoTime() < end, "condition not met in time");
            Thread.sleep(100);
        }
    }
}

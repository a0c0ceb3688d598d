/*
 * Checks how ForwarderConfiguration parses and validates its settings. Some tests call its nested
 * converters directly; others write a config file and run JadConfig over it. The load helper
 * always writes a token, an enabled API, socket permissions and a socket path inside the temp
 * directory, so each test adds only the lines it varies. Properties loading keeps the last value
 * for a repeated key, so an added line replaces a default one. Validation failures are expected as
 * ValidationException from process, converter failures as the converters' own exceptions.
 */
package org.zennoren.cloud.forwarder.config;

import com.github.joschi.jadconfig.JadConfig;
import com.github.joschi.jadconfig.ParameterException;
import com.github.joschi.jadconfig.ValidationException;
import com.google.common.net.HostAndPort;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermissions;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ForwarderConfigurationTest {
    @TempDir
    Path dir;

    /**
     * Each call writes a fresh temp file under the per-test directory, so several loads in one
     * test do not clash.
     */
    private ForwarderConfiguration load(String... lines) throws Exception {
        final Path file = Files.createTempFile(dir, "forwarder", ".conf");
        Files.writeString(file, "forwarder_grpc_api_token=t\nforwarder_api_enabled=true\nforwarder_api_socket_permissions=rw-------\n"
                + "forwarder_api_socket_path=" + dir.resolve("api.sock") + "\n" + String.join("\n", lines));
        final ForwarderConfiguration configuration = new ForwarderConfiguration();
        new JadConfig(file, configuration).process();
        return configuration;
    }

    @Test
    void tcpBindAddressGetsDefaultPortNeedsBracketsForIpv6AndMustResolve() throws Exception {
        final ForwarderConfiguration.CustomHostAndPortConverter converter = new ForwarderConfiguration.CustomHostAndPortConverter();
        // A bare host gets port 9001 filled in.
        assertEquals(HostAndPort.fromParts("127.0.0.1", 9001), converter.convertFrom("127.0.0.1"));
        assertEquals(HostAndPort.fromParts("::1", 80), converter.convertFrom("[::1]:80"));
        // Without brackets an IPv6 literal is rejected, so IPv6 bind addresses must be written as
        // [address]:port.
        assertThrows(IllegalArgumentException.class, () -> converter.convertFrom("::1"));
        // The .invalid top-level domain is reserved and never resolves, so the resolve check fails
        // the same way on every machine.
        assertThrows(ValidationException.class, () -> load("forwarder_api_tcp_bind_address=no-such-host.invalid:9001"));
    }

    @Test
    void socketPathMayLackDirectoriesButMustNotBeAFile() throws Exception {
        // Parent directories that don't exist yet are accepted, and the path comes back unchanged.
        assertEquals(dir.resolve("a/b/api.sock"), load("forwarder_api_socket_path=" + dir.resolve("a/b/api.sock")).getApiSocketPath());
        // An existing regular file at the socket path must be rejected, with a message ending in
        // the quoted text.
        final Path file = Files.createFile(dir.resolve("taken"));
        assertTrue(assertThrows(ValidationException.class, () -> load("forwarder_api_socket_path=" + file))
                .getMessage().endsWith("already exists. Can't create new socket."));
    }

    @Test
    void socketPermissionsNeedNineCharacters() {
        final ForwarderConfiguration.PosixFilePermissionsConverter converter = new ForwarderConfiguration.PosixFilePermissionsConverter();
        // Nine characters, three each for owner, group and others, is the form
        // PosixFilePermissions.fromString reads.
        assertEquals(PosixFilePermissions.fromString("rw-r-----"), converter.convertFrom("rw-r-----"));
        // A two-character string fails with ParameterException, whose message quotes the input.
        assertTrue(assertThrows(ParameterException.class, () -> converter.convertFrom("rw"))
                .getMessage().startsWith("Unable to convert value \"rw\" to POSIX file permissions."));
    }

    @Test
    void stateReportingIntervalAndBatchSizeHaveLowerAndUpperLimits() {
        // 999ms is one millisecond under the 1 second floor.
        assertTrue(assertThrows(ValidationException.class, () -> load("forwarder_state_reporting_interval=999ms"))
                .getMessage().contains("\"forwarder_state_reporting_interval\" must be larger than [1 second]"));
        // Above a max message size of 2 MB the hard limit of 2 MB applies.
        assertTrue(assertThrows(ValidationException.class, () -> load("forwarder_grpc_max_message_size=8mb", "forwarder_grpc_message_batch_size=3mb"))
                .getMessage().contains("hard upper limit of [2 megabytes]"));
    }
}

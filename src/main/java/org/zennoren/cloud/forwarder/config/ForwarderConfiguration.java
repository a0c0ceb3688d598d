/*
 * Holds forwarder settings bound from configuration keys by JadConfig @Parameter annotations; each
 * field starts at its default and is checked by the validators listed on it. Methods marked
 * @ValidatorMethod add checks that span fields: the API TCP bind address or socket path, minimum
 * intervals and a cap on batch size. Two nested converters turn strings into a HostAndPort with a
 * default port and into a POSIX permission set. The two API validators treat the TCP address and
 * the socket path as alternatives: the address is checked when set, the socket path only when it
 * is not.
 */
package org.zennoren.cloud.forwarder.config;

import com.github.joschi.jadconfig.Converter;
import com.github.joschi.jadconfig.Parameter;
import com.github.joschi.jadconfig.ParameterException;
import com.github.joschi.jadconfig.ValidationException;
import com.github.joschi.jadconfig.ValidatorMethod;
import com.github.joschi.jadconfig.guava.converters.HostAndPortConverter;
import com.github.joschi.jadconfig.util.Duration;
import com.github.joschi.jadconfig.util.Size;
import com.github.joschi.jadconfig.validators.FileReadableValidator;
import com.github.joschi.jadconfig.validators.InetPortValidator;
import com.github.joschi.jadconfig.validators.PositiveDurationValidator;
import com.github.joschi.jadconfig.validators.PositiveIntegerValidator;
import com.github.joschi.jadconfig.validators.PositiveSizeValidator;
import com.github.joschi.jadconfig.validators.StringNotBlankValidator;
import com.google.common.net.HostAndPort;
import com.google.common.net.InetAddresses;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.BasicFileAttributes;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

import org.apache.commons.lang3.ObjectUtils;
import org.graylog2.configuration.PathConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForwarderConfiguration extends PathConfiguration {
    private static final Logger log = LoggerFactory.getLogger(ForwarderConfiguration.class);

    private static final String SETTING_GRPC_MESSAGE_BATCH_SIZE = "forwarder_grpc_message_batch_size";
    private static final String SETTING_GRPC_MAX_MESSAGE_SIZE = "forwarder_grpc_max_message_size";
    private static final String SETTING_STATE_REPORTING_INTERVAL = "forwarder_state_reporting_interval";
    private static final String SETTING_HEARTBEAT_INTERVAL = "forwarder_heartbeat_interval";
    /**
     * Hard cap on the batch size that holds whatever the maximum message size is set to.
     */
    private static final Size MAX_MESSAGE_BATCH_SIZE = Size.megabytes(2);
    /**
     * Port added by CustomHostAndPortConverter when the configured bind address omits one.
     */
    private static final int DEFAULT_REST_API_PORT = 9001;
    /**
     * One-second floor checked by validateStateReportingInterval.
     */
    private static final Duration MIN_STATE_REPORTING_INTERVAL = Duration.seconds(1L);
    private static final Duration MIN_HEARTBEAT_INTERVAL = Duration.seconds(1L);

    @Parameter("forwarder_require_explicit_bindings")
    private boolean requireExplicitBindings = false;

    @Parameter(value = "forwarder_server_hostname", validators = StringNotBlankValidator.class)
    private String serverHostname = "localhost";

    @Parameter(value = "forwarder_message_streaming_port", validators = InetPortValidator.class)
    private int messageStreamingPort = 13301;

    @Parameter(value = "forwarder_configuration_port", validators = InetPortValidator.class)
    private int configurationPort = 13302;

    @Parameter(value = "forwarder_grpc_enable_compression")
    private boolean grpcEnableCompression = true;

    @Parameter(value = "forwarder_grpc_call_timeout", validators = PositiveDurationValidator.class)
    private Duration grpcCallTimeout = Duration.seconds(60L);

    @Parameter(value = "forwarder_grpc_enable_tls")
    private boolean grpcEnableTls = true;

    @Parameter(value = "forwarder_grpc_tls_trust_chain_cert_file", validators = FileReadableValidator.class)
    private File grpcTlsTrustChainCertFile = null;

    @Parameter(value = "forwarder_grpc_graceful_shutdown_timeout", validators = PositiveDurationValidator.class)
    private Duration grpcGracefulShutdownTimeout = Duration.seconds(10L);

    /**
     * No default, and marked required, so a configuration without this key fails to bind.
     */
    @Parameter(value = "forwarder_grpc_api_token", validators = StringNotBlankValidator.class, required = true)
    private String grpcAPIToken;

    @Parameter(value = SETTING_GRPC_MESSAGE_BATCH_SIZE, validators = PositiveSizeValidator.class)
    private Size grpcMessageBatchSize = Size.kilobytes(100L);

    @Parameter(value = SETTING_GRPC_MAX_MESSAGE_SIZE, validators = PositiveSizeValidator.class)
    private Size grpcMaxMessageSize = Size.megabytes(4L);

    @Parameter(value = "forwarder_grpc_min_message_sending_interval", validators = PositiveDurationValidator.class)
    private Duration grpcMinMessageSendingInterval = Duration.seconds(1L);

    @Parameter(value = "forwarder_grpc_message_sending_thread_pool_size", validators = PositiveIntegerValidator.class)
    private int grpcSendingThreadPoolSize = 5;

    /**
     * Gates both API validators: when false, neither the bind address nor the socket path is
     * checked.
     */
    @Parameter(value = "forwarder_api_enabled", required = true)
    private boolean forwarderApiEnabled = false;

    /**
     * Resolved against the base class data directory; validateSocketPath makes the path absolute
     * against the working directory before checking it.
     */
    @Parameter(value = "forwarder_api_socket_path")
    private Path apiSocketPath = DEFAULT_DATA_DIR.resolve("forwarder-api.sock");

    /**
     * The default allows only the owner to read and write.
     */
    @Parameter(value = "forwarder_api_socket_permissions", required = true, converter = PosixFilePermissionsConverter.class)
    private Set<PosixFilePermission> apiSocketPermissions = PosixFilePermissions.fromString("rw-------");

    /**
     * Stays null when unset, and null is what sends validation down the socket path branch.
     */
    @Parameter(value = "forwarder_api_tcp_bind_address", converter = CustomHostAndPortConverter.class)
    private HostAndPort apiTcpBindAddress;

    @Parameter(value = "forwarder_configuration_polling_interval", validators = PositiveDurationValidator.class)
    private Duration configurationPollingInterval = Duration.seconds(10L);

    @Parameter(value = SETTING_STATE_REPORTING_INTERVAL, validators = PositiveDurationValidator.class)
    private Duration stateReportingInterval = Duration.seconds(10L);

    @Parameter(value = SETTING_HEARTBEAT_INTERVAL, validators = PositiveDurationValidator.class)
    private Duration heartbeatInterval = Duration.seconds(2L);

    public boolean isForwarderApiEnabled() {
        return forwarderApiEnabled;
    }

    public Path getApiSocketPath() {
        return apiSocketPath;
    }

    public HostAndPort getApiTcpBindAddress() {
        return apiTcpBindAddress;
    }

    @ValidatorMethod
    public void validateHttpBindAddress() throws ValidationException {
        // Only a hostname that is not a literal IP is resolved, through a DNS lookup, so an
        // unknown host fails validation; both caught exception types are wrapped in
        // ValidationException.
        if (this.isForwarderApiEnabled() && getApiTcpBindAddress() != null) {
            try {
                final String hostname = getApiTcpBindAddress().getHost();
                if (!InetAddresses.isInetAddress(hostname)) {
                    InetAddress.getByName(hostname);
                }
            } catch (IllegalArgumentException | UnknownHostException e) {
                throw new ValidationException(e);
            }
        }
    }

    @ValidatorMethod
    public void validateSocketPath() throws ValidationException, IOException {
        if (this.isForwarderApiEnabled() && getApiTcpBindAddress() == null) {
            final Path absolutePath = getApiSocketPath().toAbsolutePath();
            final Path dir = absolutePath.getParent();

            // An absolute path has no parent only when it is a root, such as "/".
            if (dir == null) {
                throw new ValidationException("Invalid specification of socket path <" + absolutePath + ">. Make sure you don't just specify a directory but also a file name.");
            }
            if (Files.exists(absolutePath)) {
                // isOther is true for entries that are neither a regular file, a directory nor a
                // symbolic link, which includes sockets. So an existing file or directory at the
                // path is refused, while an existing socket only draws a warning.
                final boolean isProbablyUnixDomainSocket = Files.readAttributes(absolutePath, BasicFileAttributes.class).isOther();
                if (!isProbablyUnixDomainSocket) {
                    throw new ValidationException("<" + absolutePath + "> already exists. Can't create new socket.");
                } else {
                    log.warn("<{}> already exists. It will be deleted and re-created to bind the Forwarder API.", absolutePath);
                }
            }

            // Example: for /var/lib/x/api.sock where only /var/lib exists, /var/lib is checked and
            // must be a readable, writable directory.
            final Path firstExistingParent = findFirstExistingParent(dir);

            if (Files.isDirectory(firstExistingParent) && Files.isReadable(firstExistingParent) && Files.isWritable(firstExistingParent)) {
                return;
            }

            throw new ValidationException("Won't be able to create socket at <" + absolutePath + ">. Parent path <" + firstExistingParent + "> has to be a readable and writeable directory.");
        }
    }

    /**
     * Climbs one level per recursive call until a path exists.
     */
    private Path findFirstExistingParent(Path path) {
        if (Files.exists(path)) {
            return path;
        }

        return findFirstExistingParent(path.getParent());
    }

    @ValidatorMethod
    public void validateStateReportingInterval() throws ValidationException {
        // Example: a value of 500 milliseconds fails, while exactly one second passes because only
        // a result below zero is rejected.
        if (stateReportingInterval.compareTo(MIN_STATE_REPORTING_INTERVAL) < 0) {
            throw new ValidationException("The setting for \"" + SETTING_STATE_REPORTING_INTERVAL + "\" must be larger than [" + MIN_STATE_REPORTING_INTERVAL + "].");
        }
    }

    @ValidatorMethod
    public void validateHeartbeatInterval() throws ValidationException {
        // The default of two seconds passes, as does exactly one second.
        if (heartbeatInterval.compareTo(MIN_HEARTBEAT_INTERVAL) < 0) {
            throw new ValidationException("The setting for \"" + SETTING_HEARTBEAT_INTERVAL + "\" must be larger than [" + MIN_HEARTBEAT_INTERVAL + "].");
        }
    }

    /**
     * Check if explicit bindings are required
     *
     * @return {@code true} if explicit bindings are required, {@code false} otherwise
     */
    public boolean requireExplicitBindings() {
        return requireExplicitBindings;
    }

    public static class CustomHostAndPortConverter extends HostAndPortConverter {
        @Override
        public HostAndPort convertFrom(String value) {
            return super.convertFrom(value).requireBracketsForIPv6().withDefaultPort(DEFAULT_REST_API_PORT);
        }
    }

    public static class PosixFilePermissionsConverter implements Converter<Set<PosixFilePermission>> {

        @Override
        public Set<PosixFilePermission> convertFrom(String value) {
            try {
                // fromString accepts only a nine-character symbolic string like "rwxr-x---"; its
                // IllegalArgumentException is rethrown as a ParameterException that names the bad
                // value.
                return PosixFilePermissions.fromString(value);
            } catch (IllegalArgumentException e) {
                throw new ParameterException("Unable to convert value \"" + value + "\" to POSIX file permissions. Make sure to provide a valid permission string like e.g. \"rw-------\".", e);
            }
        }

        @Override
        public String convertTo(Set<PosixFilePermission> value) {
            // Inverse of convertFrom, producing the same nine-character form.
            return PosixFilePermissions.toString(value);
        }
    }

    @ValidatorMethod
    public void validateMessageBatchSize() throws ValidationException {
        // The limit is the smaller of 2 MB and the maximum message size. Example: a 1 MB maximum
        // with a 1.5 MB batch fails, and the defaults of 100 KB against min(2 MB, 4 MB) pass; a
        // batch equal to the limit is allowed.
        final Size limit = ObjectUtils.min(MAX_MESSAGE_BATCH_SIZE, grpcMaxMessageSize);
        if (grpcMessageBatchSize.compareTo(limit) > 0) {
            throw new ValidationException("Invalid value for \"" + SETTING_GRPC_MESSAGE_BATCH_SIZE + "\". This setting must neither exceed the setting for \"" + SETTING_GRPC_MAX_MESSAGE_SIZE + "\" (set to [" + grpcMaxMessageSize + "]) nor a hard upper limit of [" + MAX_MESSAGE_BATCH_SIZE + "].");
        }
    }
}

/*
 * Runs the forwarder's HTTP API as a Guava idle service, listening on a TCP address or, when no
 * bind address is configured, on a Unix domain socket. startUp builds a Jetty server and mounts
 * one "/api" servlet context that holds the Jersey resources and a Prometheus metrics endpoint. It
 * starts the server and then applies the configured socket permissions. The Jersey container
 * receives the shared ObjectMapper and HealthCheckRegistry through registration. shutDown stops
 * and destroys the server if one was created, and removes the Prometheus collector that building
 * the context registered in the default registry.
 */
package org.zennoren.cloud.forwarder.rest;

import com.codahale.metrics.health.HealthCheckRegistry;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.common.net.HostAndPort;
import com.google.common.util.concurrent.AbstractIdleService;

import io.prometheus.client.Collector;
import io.prometheus.client.CollectorRegistry;
import io.prometheus.client.exporter.MetricsServlet;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;
import javax.ws.rs.ext.ContextResolver;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.unixsocket.UnixSocketConnector;
import org.glassfish.jersey.internal.inject.AbstractBinder;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.servlet.ServletContainer;
import org.zennoren.cloud.forwarder.prometheus.FilteredPrometheusDropwizardMetricsFactory;
import org.graylog2.shared.rest.exceptionmappers.AnyExceptionClassMapper;
import org.graylog2.shared.rest.exceptionmappers.WebApplicationExceptionMapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestApiService extends AbstractIdleService {
    private static final Logger log = LoggerFactory.getLogger(RestApiService.class);

    private final HostAndPort bindAddress;
    private final Path socketPath;
    private final Set<PosixFilePermission> socketPermissions;
    private final ObjectMapper objectMapper;
    private final FilteredPrometheusDropwizardMetricsFactory prometheusMetricsFactory;
    private final HealthCheckRegistry healthCheckRegistry;
    /**
     * Null until startUp runs; shutDown checks for null so it can run after a startUp that failed
     * before the server existed.
     */
    private Server httpServer = null;
    /**
     * Set by createPrometheusServlet when it registers the filtered collector, and kept so
     * shutDown can unregister that same instance.
     */
    private Collector prometheusMetricsCollector;

    @Inject
    public RestApiService(@Named("forwarder_api_tcp_bind_address") @Nullable HostAndPort bindAddress,
                          @Named("forwarder_api_socket_path") Path socketPath,
                          @Named("forwarder_api_socket_permissions") Set<PosixFilePermission> socketPermissions,
                          ObjectMapper objectMapper,
                          FilteredPrometheusDropwizardMetricsFactory prometheusMetricsFactory,
                          HealthCheckRegistry healthCheckRegistry) {
        this.bindAddress = bindAddress;
        this.socketPath = socketPath;
        this.socketPermissions = socketPermissions;
        this.objectMapper = objectMapper;
        this.prometheusMetricsFactory = prometheusMetricsFactory;
        this.healthCheckRegistry = healthCheckRegistry;
    }

    @Override
    protected void startUp() throws Exception {
        // Order matters here: the handler must be set before start, and the socket directory must
        // exist before Jetty binds. Permissions can only be applied after start, because the
        // connector creates the socket file while starting.
        httpServer = createHttpServer();

        ServletContextHandler apiContext = createApiContext();

        httpServer.setHandler(apiContext);

        if (isUsingDomainSocket()) {
            createSocketDir();
        }

        log.debug("Starting HTTP listener at <{}>", getBindingInfo());
        try {
            httpServer.start();
        } catch (Exception e) {
            log.error("Unable to start REST API. Please check your configuration.", e);
            // Rethrown after logging so the service enters its failed state and callers waiting on
            // startup see the error.
            throw e;
        }

        if (isUsingDomainSocket()) {
            setSocketPermissions();
        }

        log.info("Started REST API at <{}>", getBindingInfo());
    }

    private ServletContextHandler createApiContext() {
        final ServletHolder jerseyServlet = new ServletHolder(createJerseyContainer());
        final ServletHolder prometheusServlet = new ServletHolder(createPrometheusServlet());

        final ServletContextHandler context = new ServletContextHandler(ServletContextHandler.NO_SESSIONS);
        context.setContextPath("/api");
        context.addServlet(jerseyServlet, "/*");
        context.addServlet(prometheusServlet, "/metrics/prometheus");

        return context;
    }

    private String getBindingInfo() {
        // Used only for log messages; in socket mode it shows the absolute socket path.
        if (isUsingDomainSocket()) {
            return socketPath.toAbsolutePath().toString();
        }
        return bindAddress.toString();
    }

    private boolean isUsingDomainSocket() {
        // A null TCP bind address is the only switch for domain-socket mode, and every branch in
        // this class reads it through here.
        return bindAddress == null;
    }

    private void createSocketDir() throws IOException {
        // Creates any missing parent directories. toAbsolutePath comes first so that a bare name
        // such as "api.sock" resolves to a parent (the working directory) instead of a null
        // parent.
        Files.createDirectories(socketPath.toAbsolutePath().getParent());
    }

    private void setSocketPermissions() {
        // Formats the set in the nine-character form, such as "rw-rw----", for the log lines.
        final String permissionsString = PosixFilePermissions.toString(socketPermissions);
        try {
            log.info("Setting permissions for \"{}\" to \"{}\".", socketPath, permissionsString);
            Files.setPosixFilePermissions(socketPath, socketPermissions);
        } catch (Exception e) {
            log.warn("Unable to set permissions for \"{}\" to \"{}\". Keeping default permissions.", socketPath, permissionsString);
        }
    }

    private Server createHttpServer() throws IOException {
        final Server server;
        if (isUsingDomainSocket()) {
            server = new Server();
            final UnixSocketConnector connector = new UnixSocketConnector(server);
            // Caps the backlog of pending connections on the socket at 64.
            connector.setAcceptQueueSize(64);
            setUnixSocket(connector);
            server.addConnector(connector);
        } else {
            // Binds to the host and port of the configured address; Guava's getPort throws
            // IllegalStateException if the address has no port.
            server = new Server(new InetSocketAddress(bindAddress.getHost(), bindAddress.getPort()));
        }

        return server;
    }

    private void setUnixSocket(UnixSocketConnector connector) throws IOException {
        // Removes a leftover socket file at the path, so binding does not fail because the file
        // already exists.
        Files.deleteIfExists(socketPath);
        connector.setUnixSocket(socketPath.toString());
    }

    private ServletContainer createJerseyContainer() {
        // Scans the resources package recursively and turns exceptions into responses through the
        // two mapper classes. It gives every Jackson lookup the shared ObjectMapper whatever the
        // type asked for, and makes the HealthCheckRegistry injectable into resources.
        ResourceConfig resourceConfig = new ResourceConfig()
                .packages(true, "org.zennoren.cloud.forwarder.rest.resources")
                .registerClasses(AnyExceptionClassMapper.class, WebApplicationExceptionMapper.class)
                .register((ContextResolver<ObjectMapper>) type -> objectMapper)
                .register(new AbstractBinder() {
                    @Override
                    protected void configure() {
                        bind(healthCheckRegistry).to(HealthCheckRegistry.class);
                    }
                });
        return new ServletContainer(resourceConfig);
    }

    private MetricsServlet createPrometheusServlet() {
        // register() adds the collector to the Prometheus default registry, and a MetricsServlet
        // built with no arguments serves that same default registry.
        prometheusMetricsCollector = prometheusMetricsFactory.create().register();
        return new MetricsServlet();
    }

    private void unregisterPrometheusCollector() {
        // Null when startUp failed before the API context was built.
        if (prometheusMetricsCollector != null) {
            CollectorRegistry.defaultRegistry.unregister(prometheusMetricsCollector);
        }
    }

    @Override
    protected void shutDown() throws Exception {
        // stop is called only on a started server, but destroy runs either way; the collector is
        // unregistered even when no server was created.
        if (httpServer != null) {
            if (httpServer.isStarted()) {
                log.info("Shutting down HTTP listener at <{}>", getBindingInfo());
                httpServer.stop();
            }
            httpServer.destroy();
        }
        unregisterPrometheusCollector();
    }
}

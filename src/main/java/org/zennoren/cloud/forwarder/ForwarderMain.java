/*
 * Starts the forwarder process. It reads the configuration file, builds the Guice injector and
 * waits until the batch sender, journal reader, input setup, shutdown service and optional REST
 * API are all running. Only then does it start the configuration-polling, state-report and
 * heartbeat periodicals. It then registers a JVM shutdown hook that stops everything. A usage
 * error exits with code 2, and an invalid configuration or a failed start exits with code 1.
 */
package org.zennoren.cloud.forwarder;

import com.codahale.metrics.MetricRegistry;
import com.codahale.metrics.health.HealthCheckRegistry;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.github.joschi.jadconfig.JadConfig;
import com.github.joschi.jadconfig.ParameterException;
import com.github.joschi.jadconfig.ValidationException;
import com.github.joschi.jadconfig.guice.NamedConfigParametersModule;
import com.google.common.collect.ImmutableList;
import com.google.common.eventbus.EventBus;
import com.google.common.util.concurrent.Service;
import com.google.common.util.concurrent.ServiceManager;
import com.google.inject.AbstractModule;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.google.inject.Provides;
import com.google.inject.Scopes;
import com.google.inject.assistedinject.FactoryModuleBuilder;

import de.huxhorn.sulky.ulid.ULID;

import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.zennoren.cloud.forwarder.config.ForwarderBuildProperties;
import org.zennoren.cloud.forwarder.config.ForwarderConfiguration;
import org.zennoren.cloud.forwarder.config.ForwarderEventBusProvider;
import org.zennoren.cloud.forwarder.grpc.ClientMetricsInterceptor;
import org.zennoren.cloud.forwarder.grpc.ForwarderMessagePayloadConverter;
import org.zennoren.cloud.forwarder.grpc.ForwarderMessageRequestFactory;
import org.zennoren.cloud.forwarder.grpc.GrpcChannelFactory;
import org.zennoren.cloud.forwarder.grpc.GrpcStubFactory;
import org.zennoren.cloud.forwarder.grpc.UpstreamHealthCheck;
import org.zennoren.cloud.forwarder.grpc.control.ConfigurationPollingPeriodical;
import org.zennoren.cloud.forwarder.grpc.control.ControlClient;
import org.zennoren.cloud.forwarder.grpc.control.HeartbeatPeriodical;
import org.zennoren.cloud.forwarder.grpc.control.statesreports.StateReportFactory;
import org.zennoren.cloud.forwarder.grpc.control.statesreports.StateReportPeriodical;
import org.zennoren.cloud.forwarder.grpc.messaging.BatchSender;
import org.zennoren.cloud.forwarder.grpc.messaging.MessageForwardingClient;
import org.zennoren.cloud.forwarder.input.ForwarderInputService;
import org.zennoren.cloud.forwarder.input.JournalWritingInputBuffer;
import org.zennoren.cloud.forwarder.processing.ForwarderJournalReader;
import org.zennoren.cloud.forwarder.processing.ForwarderProcessBuffer;
import org.zennoren.cloud.forwarder.prometheus.FilteredPrometheusDropwizardMetricsFactory;
import org.zennoren.cloud.forwarder.rest.RestApiService;
import org.graylog2.periodical.Periodicals;
import org.graylog2.plugin.ServerStatus;
import org.graylog2.plugin.buffers.InputBuffer;
import org.graylog2.plugin.system.NodeId;
import org.graylog2.shared.initializers.InputSetupService;
import org.graylog2.shared.inputs.InputRegistry;
import org.graylog2.shared.journal.Journal;
import org.graylog2.system.shutdown.GracefulShutdownService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Starts the forwarder from the configuration file named by the only argument.
 */
public class ForwarderMain {
    private static final Logger log = LoggerFactory.getLogger(ForwarderMain.class);

    public static void main(String[] args) throws IOException {
        // Exactly one argument is accepted; any other count exits with code 2 before anything is
        // read.
        if (args.length != 1) {
            System.err.println("Usage: java -jar <forwarder jar> <configuration file>");
            System.exit(2);
        }
        final Injector injector;
        try {
            // The configuration parameter and validation exceptions come from JadConfig. The
            // IllegalStateException comes from ServiceManager.awaitHealthy when a service fails to
            // start. Any IOException is not caught and leaves main.
            injector = start(Paths.get(args[0]));
        } catch (ParameterException | ValidationException e) {
            System.err.println("Invalid configuration: " + e.getMessage());
            System.exit(1);
            // Unreachable after System.exit, but the compiler needs it to see that injector is
            // assigned on every path that goes on.
            return;
        } catch (IllegalStateException e) {
            System.err.println("Unable to start: " + e.getMessage());
            System.exit(1);
            return;
        }
        // The hook is registered only after a successful start, so a failed start installs no
        // hook.
        Runtime.getRuntime().addShutdownHook(new Thread(injector.getInstance(ForwarderShutdownHook.class), "shutdown-hook"));
    }

    /**
     * Reads the configuration, starts all services and periodicals and returns the injector. The
     * forwarder stops through its ForwarderShutdownHook.
     */
    public static Injector start(Path configFile) throws IOException, ValidationException {
        final ForwarderConfiguration configuration = new ForwarderConfiguration();
        // Fills the configuration's fields from the file and validates them. A bad value throws
        // here, before any service or injector exists.
        new JadConfig(configFile, configuration).process();

        final ForwarderBuildProperties buildProperties = new ForwarderBuildProperties();
        log.info("Forwarder {} (built {}) starting.", buildProperties.get(ForwarderBuildProperties.Key.PROJECT_VERSION),
                buildProperties.get(ForwarderBuildProperties.Key.PROJECT_BUILD_TIME));

        // NamedConfigParametersModule binds each configuration parameter under its @Named name.
        // That is how values such as forwarder_api_enabled and forwarder_heartbeat_interval reach
        // the constructors.
        final Injector injector = Guice.createInjector(new NamedConfigParametersModule(ImmutableList.of(configuration)),
                new ForwarderModule(configuration));
        // Blocks until every service in the ServiceManager is running. It throws
        // IllegalStateException if one of them fails, and main turns that into exit code 1.
        injector.getInstance(ServiceManager.class).startAsync().awaitHealthy();

        // The periodicals start only after the services are healthy. A configuration poll with
        // initial delay 0 can therefore launch inputs whose messages already have a running
        // journal reader and batch sender.
        final Periodicals periodicals = injector.getInstance(Periodicals.class);
        periodicals.registerAndStart(injector.getInstance(ConfigurationPollingPeriodical.class));
        periodicals.registerAndStart(injector.getInstance(StateReportPeriodical.class));
        periodicals.registerAndStart(injector.getInstance(HeartbeatPeriodical.class));
        log.info("Forwarder started.");
        return injector;
    }

    private static class ForwarderModule extends AbstractModule {
        private final ForwarderConfiguration configuration;

        ForwarderModule(ForwarderConfiguration configuration) {
            this.configuration = configuration;
        }

        @Override
        protected void configure() {
            // When set, Guice refuses just-in-time bindings. Every injected class must then appear
            // in the bind list below, or the injector fails to build.
            if (configuration.requireExplicitBindings()) {
                binder().requireExplicitBindings();
            }
            bind(EventBus.class).toProvider(new ForwarderEventBusProvider()).in(Scopes.SINGLETON);
            // Shared instances. Every meter and health check created anywhere registers into these
            // same two registries, which the REST API and health resource read back.
            bind(MetricRegistry.class).toInstance(new MetricRegistry());
            bind(HealthCheckRegistry.class).toInstance(new HealthCheckRegistry());
            // The JodaModule lets this shared mapper handle Joda DateTime values.
            bind(ObjectMapper.class).toInstance(new ObjectMapper().registerModule(new JodaModule()));
            // A fresh random id on each process start. ControlClient sends it as the sender id, so
            // a restarted forwarder reports under a new id.
            bind(NodeId.class).toInstance(new NodeId(UUID.randomUUID().toString()));
            // One ULID generator shared by everything that needs request ids, such as
            // ControlClient.
            bind(ULID.class).toInstance(new ULID());
            bind(Journal.class);
            // Every input hands its raw messages to this buffer, which writes them to the journal.
            bind(InputBuffer.class).to(JournalWritingInputBuffer.class);
            // Generates the implementation of MessageForwardingClient.Factory, so clients that
            // need runtime arguments can still get injected dependencies.
            install(new FactoryModuleBuilder().build(MessageForwardingClient.Factory.class));
            // Eager, so it exists as soon as the injector is built, before any ControlClient
            // registers with it.
            bind(UpstreamHealthCheck.class).asEagerSingleton();

            // Bound one by one so that requireExplicitBindings() can be honoured.
            bind(ServerStatus.class);
            bind(InputRegistry.class);
            bind(InputSetupService.class);
            bind(GracefulShutdownService.class);
            bind(Periodicals.class);
            bind(JournalWritingInputBuffer.class);
            bind(ForwarderInputService.class);
            bind(ForwarderJournalReader.class);
            bind(ForwarderProcessBuffer.class);
            bind(BatchSender.class);
            bind(ForwarderMessagePayloadConverter.class);
            bind(ForwarderMessageRequestFactory.class);
            bind(ClientMetricsInterceptor.class);
            bind(GrpcChannelFactory.class);
            bind(GrpcStubFactory.class);
            bind(ControlClient.class);
            bind(StateReportFactory.class);
            bind(ConfigurationPollingPeriodical.class);
            bind(StateReportPeriodical.class);
            bind(HeartbeatPeriodical.class);
            bind(FilteredPrometheusDropwizardMetricsFactory.class);
            // Bound as a singleton but built only when serviceManager asks its Provider for it,
            // which happens only with the API enabled.
            bind(RestApiService.class).in(Scopes.SINGLETON);
            bind(ForwarderShutdownHook.class);
        }

        /**
         * A singleton, so main's lookup and any later lookup, such as the shutdown hook's, get the
         * same manager that was started.
         */
        @Provides
        @Singleton
        ServiceManager serviceManager(BatchSender batchSender,
                                      ForwarderJournalReader journalReader,
                                      InputSetupService inputSetupService,
                                      GracefulShutdownService gracefulShutdownService,
                                      Provider<RestApiService> restApiService,
                                      @Named("forwarder_api_enabled") boolean apiEnabled) {
            final ImmutableList.Builder<Service> services = ImmutableList.<Service>builder()
                    .add(batchSender, journalReader, inputSetupService, gracefulShutdownService);
            // Through the Provider, a disabled API never constructs RestApiService at all.
            if (apiEnabled) {
                services.add(restApiService.get());
            }
            return new ServiceManager(services.build());
        }
    }
}

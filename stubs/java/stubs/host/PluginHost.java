// A stand-in for the host server that loads these plugin parts: the archive module on an in-memory MongoDB, and the report entities and audit types.
package stubs.host;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.google.common.eventbus.EventBus;
import com.google.common.util.concurrent.Uninterruptibles;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.mongodb.BasicDBObject;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import org.graylog2.bindings.providers.MongoJackObjectMapperProvider;
import org.graylog2.database.MongoConnection;
import org.graylog2.plugin.ServerStatus;
import org.graylog2.streams.StreamService;
import org.graylog2.system.jobs.SystemJob;
import org.zennoren.plugins.archive.ArchiveModule;
import org.zennoren.plugins.archive.backends.ArchiveBackendConfig;
import org.zennoren.plugins.archive.backends.ArchiveBackendService;
import org.zennoren.plugins.archive.config.ArchiveConfig;
import org.zennoren.plugins.archive.job.BuildCatalogJob;
import org.zennoren.plugins.archive.job.BuildCatalogSystemJob;
import org.zennoren.plugins.archive.job.IncludedStreamsBuilder;
import org.zennoren.plugins.archive.metadata.db.ArchiveMetadataService;
import org.zennoren.plugins.archive.metadata.db.dto.CatalogEntryDTO;
import org.zennoren.plugins.report.audit.ReportAuditEventTypes;
import org.zennoren.plugins.report.contentpack.entities.ReportEntity;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public final class PluginHost {
    private static final String METADATA_FILENAME = "archive-metadata.json";

    public static void main(String[] args) {
        final String command = args.length > 0 ? args[0] : "";
        switch (command) {
            case "catalog":
                withArchivePlugin(injector -> catalog(injector, Arrays.copyOfRange(args, 1, args.length)));
                break;
            case "streams":
                withArchivePlugin(injector -> streams(injector, ids(args, 1), ids(args, 2)));
                break;
            case "report":
                report(new File(args[1]));
                break;
            case "audit":
                new ReportAuditEventTypes().auditEventTypes().forEach(System.out::println);
                break;
            default:
                System.err.println("Usage: PluginHost catalog <backend dir>... | streams <ids,...> [<excluded ids,...>]"
                        + " | report <report entity JSON file> | audit");
                System.exit(2);
        }
    }

    /**
     * Starts an in-memory MongoDB on a free local port and joins the archive module with the
     * host's own bindings.
     */
    private static void withArchivePlugin(Consumer<Injector> action) {
        final MongoServer mongoServer = new MongoServer(new MemoryBackend());
        mongoServer.bind("127.0.0.1", 0);
        final MongoConnection mongoConnection = new MongoConnection(
                "mongodb://127.0.0.1:" + mongoServer.getLocalAddress().getPort() + "/server");
        try {
            action.accept(Guice.createInjector(new ArchiveModule(), binder -> {
                binder.bind(EventBus.class).toInstance(new EventBus());
                binder.bind(MongoConnection.class).toInstance(mongoConnection);
                binder.bind(ObjectMapper.class).toInstance(new ObjectMapper().registerModule(new JodaModule()));
                binder.bind(MongoJackObjectMapperProvider.class);
                binder.bind(ServerStatus.class);
                binder.bind(StreamService.class);
            }));
        } finally {
            mongoConnection.close();
            mongoServer.shutdownNow();
        }
    }

    private static void catalog(Injector injector, String[] dirs) {
        final ArchiveBackendService backendService = injector.getInstance(ArchiveBackendService.class);
        for (int i = 0; i < dirs.length; i++) {
            final File dir = new File(dirs[i]);
            backendService.save(new ArchiveBackendConfig("backend-" + (i + 1), dir.getName(), dir.getPath()));
        }
        final BuildCatalogJob job = injector.getInstance(BuildCatalogJob.Factory.class)
                .create(new ArchiveConfig(METADATA_FILENAME));
        final SystemJob systemJob = injector.getInstance(BuildCatalogSystemJob.Factory.class).create(job);
        System.out.println(systemJob.getDescription());
        // Runs the job on its own thread, as the host's system job manager does, and polls its progress.
        final Thread runner = new Thread(systemJob::execute, "catalog-rebuild");
        runner.start();
        do {
            System.out.println("progress " + systemJob.getProgress() + "%: " + systemJob.getInfo());
            Uninterruptibles.joinUninterruptibly(runner, 100, TimeUnit.MILLISECONDS);
        } while (runner.isAlive());
        System.out.println("progress " + systemJob.getProgress() + "%: " + systemJob.getInfo());
        System.out.println("catalog:");
        for (CatalogEntryDTO entry : injector.getInstance(ArchiveMetadataService.class).findAll()) {
            System.out.println("  " + entry);
        }
    }

    private static void streams(Injector injector, Set<String> streamIds, Set<String> excluded) {
        final MongoConnection mongoConnection = injector.getInstance(MongoConnection.class);
        for (String id : streamIds) {
            mongoConnection.getDatabase().getCollection("streams").insert(new BasicDBObject("_id", id));
        }
        System.out.println("streams " + streamIds + ", excluded " + excluded);
        System.out.println("included: " + injector.getInstance(IncludedStreamsBuilder.class)
                .fromExcludedStreams(excluded).map(TreeSet::new));
    }

    private static void report(File file) {
        final ObjectMapper objectMapper = new ObjectMapper();
        try {
            final ReportEntity report = objectMapper.readValue(file, ReportEntity.class);
            System.out.println(report);
            System.out.println(objectMapper.writerWithDefaultPrettyPrinter().writeValueAsString(report));
        } catch (IOException e) {
            System.err.println(e instanceof JsonProcessingException
                    ? ((JsonProcessingException) e).getOriginalMessage() : e.getMessage());
            System.exit(1);
        }
    }

    private static Set<String> ids(String[] args, int index) {
        return args.length <= index ? new TreeSet<>() : Arrays.stream(args[index].split(","))
                .filter(id -> !id.isEmpty())
                .collect(Collectors.toCollection(TreeSet::new));
    }
}

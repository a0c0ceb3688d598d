/*
 * Wires the archive plugin's Guice module to an in-memory MongoDB server. It then checks the
 * catalog rebuild job, cancellation, the catalog store and the included-streams builder. Each test
 * gets a fresh server on a free port, a fresh injector and a fresh temp directory. backend writes
 * a meta.json for each archive under dir/backendId/archiveId and saves a backend config pointing
 * at dir/backendId; job builds a catalog system job over those backends. The rebuild scans each
 * backend's archives in turn, saves entries that are missing, leaves stored ones as they are and
 * reports progress as a whole percentage.
 */
package org.zennoren.plugins.archive;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.google.common.eventbus.EventBus;
import com.google.inject.Guice;
import com.google.inject.Injector;
import com.mongodb.BasicDBObject;
import com.mongodb.DuplicateKeyException;
import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import org.bson.types.ObjectId;
import org.graylog2.database.MongoConnection;
import org.graylog2.plugin.ServerStatus;
import org.graylog2.system.jobs.SystemJob;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mongojack.DBQuery;
import org.mongojack.DBSort;
import org.zennoren.plugins.archive.backends.ArchiveBackendConfig;
import org.zennoren.plugins.archive.backends.ArchiveBackendService;
import org.zennoren.plugins.archive.config.ArchiveConfig;
import org.zennoren.plugins.archive.job.BuildCatalogJob;
import org.zennoren.plugins.archive.job.BuildCatalogSystemJob;
import org.zennoren.plugins.archive.job.IncludedStreamsBuilder;
import org.zennoren.plugins.archive.metadata.db.ArchiveMetadataService;
import org.zennoren.plugins.archive.metadata.db.PaginatedList;
import org.zennoren.plugins.archive.metadata.db.dto.CatalogEntryDTO;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

class ArchivePluginTest {
    @TempDir
    Path dir;
    private MongoServer mongoServer;
    private MongoConnection mongoConnection;
    private Injector injector;
    private ArchiveMetadataService catalog;

    @BeforeEach
    void setUp() {
        mongoServer = new MongoServer(new MemoryBackend());
        // Port 0 picks a free port; the next line reads it back to build the connection string.
        mongoServer.bind("127.0.0.1", 0);
        mongoConnection = new MongoConnection("mongodb://127.0.0.1:" + mongoServer.getLocalAddress().getPort() + "/test");
        // The module needs an event bus, the Mongo connection and a Joda-aware mapper, which the
        // test binds itself.
        injector = Guice.createInjector(new ArchiveModule(), binder -> {
            binder.bind(EventBus.class).toInstance(new EventBus());
            binder.bind(MongoConnection.class).toInstance(mongoConnection);
            binder.bind(ObjectMapper.class).toInstance(new ObjectMapper().registerModule(new JodaModule()));
        });
        catalog = injector.getInstance(ArchiveMetadataService.class);
    }

    @AfterEach
    void tearDown() {
        mongoConnection.close();
        mongoServer.shutdownNow();
    }

    /**
     * With no archive ids nothing is written and the backend directory is never created, which the
     * rebuild test uses as an unreadable backend.
     */
    private void backend(String id, String... archiveIds) throws IOException {
        for (String archiveId : archiveIds) {
            final Path archiveDir = Files.createDirectories(dir.resolve(id).resolve(archiveId));
            // Minimal metadata: the archive id, index i, one stream s and a creation time.
            Files.writeString(archiveDir.resolve("meta.json"), "{\"archive_id\":\"" + archiveId
                    + "\",\"index_name\":\"i\",\"stream_names\":[\"s\"],\"created_at\":\"2024-01-01T00:00:00.000Z\"}");
        }
        injector.getInstance(ArchiveBackendService.class)
                .save(new ArchiveBackendConfig(id, id, dir.resolve(id).toString()));
    }

    /**
     * Each call builds a new job through the injected factories, so progress and cancellation do
     * not carry over between runs.
     */
    private SystemJob job() {
        return injector.getInstance(BuildCatalogSystemJob.Factory.class)
                .create(injector.getInstance(BuildCatalogJob.Factory.class).create(new ArchiveConfig("meta.json")));
    }

    /**
     * An entry for index i with stream s, node n and no sources. day sets the creation time and
     * both timestamp bounds, at UTC midnight. The id is null so that save assigns one.
     */
    private static CatalogEntryDTO entry(String backendId, String archiveId, int day) {
        final DateTime time = new DateTime(2024, 1, day, 0, 0, DateTimeZone.UTC);
        return new CatalogEntryDTO(null, archiveId, backendId, "i", Set.of("s"), Set.of("n"), Set.of(), time, time, time);
    }

    @Test
    void rebuildSavesMissingEntriesOnceAndSkipsUnreadableBackend() throws IOException {
        backend("b0");  // no directory on disk: skipped, the next backends still run
        backend("b1", "a1", "a2");
        backend("b2", "a3");
        final SystemJob job = job();
        // Progress is 0 before execute.
        assertEquals(0, job.getProgress());
        job.execute();
        assertEquals(100, job.getProgress());
        // The info text names the last archive scanned, a3 from backend b2.
        assertEquals("Rebuilding archive catalog. Scanning archive: a3", job.getInfo());
        final List<CatalogEntryDTO> first = catalog.findAll();
        // Ids are sorted here because findAll orders by time, and all three entries have the same
        // metadata time.
        assertEquals(List.of("a1", "a2", "a3"), first.stream().map(CatalogEntryDTO::archiveId).sorted().collect(Collectors.toList()));

        // a stored entry that differs from the disk is kept as it is
        final CatalogEntryDTO a1 = catalog.findByBackendAndArchiveId("b1", "a1").orElseThrow();
        // Changes the index name to other under the same id, so the rerun finds an existing b1/a1
        // entry that differs from the disk.
        final CatalogEntryDTO changed = catalog.save(new CatalogEntryDTO(a1.id(), "a1", "b1", "other", a1.streamNames(),
                a1.nodeNames(), a1.sourceNames(), a1.createdAt(), a1.timestampMin(), a1.timestampMax()));
        job().execute();
        // The expected set is the first snapshot with a1 swapped for the changed entry, so the
        // rerun adds no duplicates and overwrites nothing.
        assertEquals(first.stream().map(e -> e.id().equals(a1.id()) ? changed : e).collect(Collectors.toSet()),
                Set.copyOf(catalog.findAll()));
    }

    @Test
    void cancelStopsTheLoopAndProgressRoundsDown() throws IOException {
        backend("b1", "a1", "a2");
        backend("b2", "a3");
        // Tries both cancellation routes, a direct cancel request and a server shutdown through
        // ServerStatus, each on a fresh job.
        for (Consumer<SystemJob> cancel : List.<Consumer<SystemJob>>of(SystemJob::requestCancel,
                job -> injector.getInstance(ServerStatus.class).shutdown())) {
            final SystemJob job = job();
            cancel.accept(job);
            job.execute();
            // the first archive of each backend counts as processed: 2 of 3 is 66.67, reported as 66
            assertEquals(66, job.getProgress());
            // Nothing was saved on either route, so each run starts from the same empty catalog.
            assertEquals(List.of(), catalog.findAll());
        }
    }

    @Test
    void catalogStore() {
        final CatalogEntryDTO e1 = entry("b", "a1", 3);
        final CatalogEntryDTO s1 = catalog.save(e1);
        final CatalogEntryDTO s2 = catalog.save(entry("b", "a2", 1));
        final CatalogEntryDTO s3 = catalog.save(entry("c", "a1", 2));
        // save returns the stored entry with its new id; removing the id gives back the input.
        assertEquals(e1, s1.withoutId());
        // get accepts the id either as an ObjectId or as its string form.
        assertEquals(Optional.of(s1), catalog.get(new ObjectId(s1.id())));
        assertEquals(Optional.of(s1), catalog.get(s1.id()));
        assertEquals(Optional.of(s3), catalog.findByBackendAndArchiveId("c", "a1"));
        // Results are ordered by time, not by insertion: days 1, 2 and 3 give s2, s3, s1.
        assertEquals(List.of(s2, s3, s1), catalog.findAll());
        // A query result keeps the same ordering: day 1, then day 3.
        assertEquals(List.of(s2, s1), catalog.findByQuery(DBQuery.is("backend_id", "b")));

        // With created_at ascending the order is s2, s3, s1. This call returns only s1, while
        // total still counts all three matches.
        final PaginatedList<CatalogEntryDTO> page2 = catalog.findPaginated(DBQuery.empty(), DBSort.asc("created_at"), 2, 2);
        assertEquals(List.of(s1), page2);
        assertEquals(3, page2.total());
        assertEquals(List.of(s2, s3), catalog.findPaginated(DBQuery.empty(), DBSort.asc("created_at"), 0, 2));

        // The backend and archive id pair must be unique, and b/a1 already exists.
        assertThrows(DuplicateKeyException.class, () -> catalog.save(entry("b", "a1", 4)));
        // Delete returns the number of entries removed: one, then zero once the entry is gone.
        assertEquals(1, catalog.deleteByBackendAndArchiveId("b", "a1"));
        assertEquals(0, catalog.deleteByBackendAndArchiveId("b", "a1"));
        assertEquals(List.of(s2, s3), catalog.findAll());
    }

    @Test
    void includedStreamsLeaveOutExcludedOnes() {
        for (String id : List.of("a", "b", "c")) {
            // Three stream documents holding only an _id.
            mongoConnection.getDatabase().getCollection("streams").insert(new BasicDBObject("_id", id));
        }
        final IncludedStreamsBuilder builder = injector.getInstance(IncludedStreamsBuilder.class);
        // The result is every stream id minus the excluded ones.
        assertEquals(Optional.of(Set.of("a", "c")), builder.fromExcludedStreams(Set.of("b")));
        // An empty exclusion set gives an empty Optional rather than the full set of streams.
        assertEquals(Optional.empty(), builder.fromExcludedStreams(Set.of()));
    }
}

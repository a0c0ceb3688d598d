/*
 * Synchronizes the archive catalog in the database with metadata read from every configured
 * archive backend, one backend after another. run walks the backend configs, builds an FSBackend
 * for each and hands it to doRun, which loads all metadata and inserts the entries the catalog
 * lacks. Progress, the current archive id and the cancel flag live in atomic fields, so another
 * thread can read or set them while run works. A lifecycle event on the event bus can also cancel
 * the run.
 */
package org.zennoren.plugins.archive.job;

import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import org.zennoren.plugins.archive.backends.ArchiveBackendConfig;
import org.zennoren.plugins.archive.backends.ArchiveBackendService;
import org.zennoren.plugins.archive.backends.fs.FSBackend;
import org.zennoren.plugins.archive.config.ArchiveConfig;
import org.zennoren.plugins.archive.metadata.IndexArchiveMetadata;
import org.zennoren.plugins.archive.metadata.db.ArchiveMetadataService;
import org.zennoren.plugins.archive.metadata.db.dto.CatalogEntryDTO;
import org.zennoren.plugins.archive.metadata.db.dto.DtoConverter;
import org.zennoren.plugins.archive.metadata.json.JsonMetadataLoader;
import org.graylog2.plugin.lifecycles.Lifecycle;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BuildCatalogJob {
    private static final Logger LOG = LoggerFactory.getLogger(BuildCatalogJob.class);
    private final EventBus eventBus;
    private final ArchiveMetadataService metadataService;
    private final JsonMetadataLoader.Factory metadataLoaderFactory;
    private final ArchiveBackendService backendService;
    private final ArchiveConfig config;
    private final FSBackend.Factory backendFactory;
    /**
     * Once set it is never cleared, so after a cancel every remaining backend's loop returns at
     * its first archive.
     */
    private final AtomicBoolean cancelRequested = new AtomicBoolean();
    /**
     * Grows by each backend's archive count as that backend is loaded, so the final total is known
     * only after the last backend; reported progress can fall when a later backend adds to it.
     */
    private final AtomicLong totalArchives = new AtomicLong();
    private final AtomicLong processedArchives = new AtomicLong();
    private final AtomicReference<String> currentArchive = new AtomicReference<>("n/a");

    public String getCurrentArchive() {
        return currentArchive.get();
    }

    public interface Factory {
        BuildCatalogJob create(ArchiveConfig config);
    }

    @Inject
    public BuildCatalogJob(EventBus eventBus,
                           ArchiveMetadataService metadataService,
                           JsonMetadataLoader.Factory metadataLoaderFactory,
                           FSBackend.Factory backendFactory,
                           ArchiveBackendService backendService,
                           @Assisted ArchiveConfig config) {
        this.eventBus = eventBus;
        this.metadataService = metadataService;
        this.metadataLoaderFactory = metadataLoaderFactory;
        this.backendFactory = backendFactory;
        this.backendService = backendService;
        this.config = config;
        // Registration lets handleServerShutdown receive lifecycle events; run removes it again in
        // its finally block.
        eventBus.register(this);
    }

    @Subscribe
    public void handleServerShutdown(Lifecycle lifecycle) {
        // Only HALTING cancels; every other lifecycle state is ignored.
        if (lifecycle == Lifecycle.HALTING) {
            LOG.warn("Server is shutting down, stopping current catalog rebuild process!");
            cancel();
        }
    }

    public void run() {
        try {
            for (ArchiveBackendConfig config : backendService.getAll()) {
                LOG.info("Rebuilding backend <{}>", config.title());
                doRun(backendFactory.create(config));
            }
        } finally {

            // Runs even if a backend throws, so the finished job stops receiving shutdown events.
            eventBus.unregister(this);
        }
    }

    private void doRun(FSBackend backend) {
        try {
            final JsonMetadataLoader jsonMetadataLoader = metadataLoaderFactory.create(config, backend);
            final Collection<IndexArchiveMetadata> metadataCollection = jsonMetadataLoader.loadAll();

            // Added rather than set, because counts from earlier backends must stay in the total.
            totalArchives.addAndGet(metadataCollection.size());
            LOG.debug("Syncing {} archives' metadata from {} to database", totalArchives, backend.outputRootPath());

            for (IndexArchiveMetadata indexArchiveMetadata : metadataCollection) {
                try {
                    // Checked once per archive, so a cancel takes effect between catalog lookups;
                    // the finally below still counts this archive as processed.
                    if (cancelRequested.get()) {
                        return;
                    }
                    currentArchive.set(indexArchiveMetadata.archiveId());

                    final CatalogEntryDTO diskEntry = DtoConverter.toDbDto(indexArchiveMetadata, backend.id());
                    final Optional<CatalogEntryDTO> optionalEntry = metadataService.findByBackendAndArchiveId(backend.id(), indexArchiveMetadata.archiveId());

                    if (optionalEntry.isPresent()) {
                        CatalogEntryDTO catalogEntry = optionalEntry.get();
                        // Existing entries are compared without their database id and are never
                        // overwritten; a mismatch is only logged.
                        if (!diskEntry.equals(catalogEntry.withoutId())) {
                            LOG.warn("Archive metadata differs between existing catalog and archive on disk for archive {}", diskEntry.archiveId());
                        }
                    } else {
                        try {
                            // A failed insert, such as one rejected by the unique backend and
                            // archive id index, is logged and the loop moves on to the next
                            // archive.
                            metadataService.save(diskEntry);
                        } catch (Exception e) {
                            LOG.error("Unable to save new archive catalog entry!", e);
                        }
                    }
                } finally {
                    processedArchives.incrementAndGet();
                }
            }
        } catch (IOException e) {
            // A read failure skips only this backend; run continues with the next one.
            LOG.error("Unable to read archive directory.", e);
        }
    }

    void cancel() {
        cancelRequested.set(true);
    }

    int getProgress() {
        // Avoids dividing by zero before any backend is loaded or when no archives exist.
        if (totalArchives.get() <= 0) {
            return 0;
        }
        // Rounds down to a whole percentage: 3 of 8 processed gives 37.5, reported as 37.
        return (int) Math.floor((double) processedArchives.get() / totalArchives.get() * 100.0);
    }
}

/*
 * Reads and stores the configured archive backends in a MongoDB collection through a
 * Jackson-backed wrapper.
 */
package org.zennoren.plugins.archive.backends;

import com.google.common.collect.ImmutableList;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.graylog2.bindings.providers.MongoJackObjectMapperProvider;
import org.graylog2.database.MongoConnection;
import org.mongojack.JacksonDBCollection;

/**
 * One instance per injector, so every caller shares the single collection wrapper built in the
 * constructor.
 */
@Singleton
public class ArchiveBackendService {
    private static final String COLLECTION = "archive_backends";

    private final JacksonDBCollection<ArchiveBackendConfig, String> backends;

    @Inject
    public ArchiveBackendService(MongoConnection mongoConnection,
                                 MongoJackObjectMapperProvider objectMapperProvider) {
        // Maps documents of the archive_backends collection to ArchiveBackendConfig with String
        // ids, using the object mapper from the host's MongoJack provider.
        backends = JacksonDBCollection.wrap(
                mongoConnection.getDatabase().getCollection(COLLECTION),
                ArchiveBackendConfig.class,
                String.class,
                objectMapperProvider.get());
    }

    public List<ArchiveBackendConfig> getAll() {
        // Reads the whole collection into an immutable copy; an empty collection gives an empty
        // list.
        return ImmutableList.copyOf(backends.find().iterator());
    }

    public void save(ArchiveBackendConfig config) {
        // Upserts by the config's id, so saving a known id replaces that backend's document.
        backends.save(config);
    }
}

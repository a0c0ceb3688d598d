/*
 * Stores archive catalog entries in a MongoDB collection and maps them to and from CatalogEntryDTO
 * through a Jackson-backed wrapper. The constructor prepares the collection's indices. The list
 * queries return immutable lists sorted by creation time unless the caller gives a sort. Lookups
 * by backend and archive id go through findOne.
 */
package org.zennoren.plugins.archive.metadata.db;

import com.google.common.collect.ImmutableList;
import com.mongodb.BasicDBObject;
import com.mongodb.BasicDBObjectBuilder;
import com.mongodb.MongoException;

import java.util.Iterator;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.bson.types.ObjectId;
import org.zennoren.plugins.archive.metadata.db.dto.CatalogEntryDTO;
import org.graylog2.bindings.providers.MongoJackObjectMapperProvider;
import org.graylog2.database.MongoConnection;
import org.mongojack.DBCursor;
import org.mongojack.DBQuery;
import org.mongojack.DBSort;
import org.mongojack.JacksonDBCollection;
import org.mongojack.WriteResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Singleton
public class MongoArchiveMetadataService implements ArchiveMetadataService {
    private static final Logger LOG = LoggerFactory.getLogger(MongoArchiveMetadataService.class);

    private static final String COLLECTION = "archive_catalog";

    private final JacksonDBCollection<CatalogEntryDTO, ObjectId> archiveCatalog;

    @Inject
    public MongoArchiveMetadataService(MongoConnection mongoConnection,
                                       MongoJackObjectMapperProvider objectMapperProvider) {
        archiveCatalog = JacksonDBCollection.wrap(
                mongoConnection.getDatabase().getCollection(COLLECTION),
                CatalogEntryDTO.class,
                ObjectId.class,
                objectMapperProvider.get());

        // Runs on every construction; creating an index that already exists with the same spec
        // succeeds, and a failure is only logged, so the service still starts without its indices.
        try {
            archiveCatalog.createIndex(new BasicDBObject("archive_id", 1));
            archiveCatalog.createIndex(new BasicDBObject("backend_id", 1));

            // enforce uniqueness of (backend_id, archive_id) pairs
            archiveCatalog.createIndex(
                    BasicDBObjectBuilder.start()
                            .add("backend_id", 1)
                            .add("archive_id", 1)
                            .get(),
                    new BasicDBObject("unique", true)
            );

            archiveCatalog.createIndex(new BasicDBObject("index_name", 1));
            archiveCatalog.createIndex(new BasicDBObject("stream_names", 1));
            archiveCatalog.createIndex(new BasicDBObject("node_names", 1));
            archiveCatalog.createIndex(new BasicDBObject("source_names", 1));
            archiveCatalog.createIndex(new BasicDBObject("created_at", 1));
            // timestamp_min comes first, so this compound index also serves queries on
            // timestamp_min alone.
            archiveCatalog.createIndex(
                    BasicDBObjectBuilder.start()
                            .add("timestamp_min", 1)
                            .add("timestamp_max", 1)
                            .get()
            );
        } catch (MongoException e) {
            LOG.error("Error creating indices for collection <{}>", COLLECTION);
        }
    }

    @Override
    public Optional<CatalogEntryDTO> get(ObjectId id) {
        return Optional.ofNullable(archiveCatalog.findOneById(id));
    }

    @Override
    public Optional<CatalogEntryDTO> get(String id) {
        // The string must be a valid ObjectId hex form, or the ObjectId constructor throws
        // IllegalArgumentException.
        return get(new ObjectId(id));
    }

    @Override
    public Optional<CatalogEntryDTO> findOne(DBQuery.Query query) {
        return Optional.ofNullable(archiveCatalog.findOne(query));
    }

    @Override
    public List<CatalogEntryDTO> findAll() {
        final DBCursor<CatalogEntryDTO> archiveMetadata = archiveCatalog.find()
                .sort(DBSort.asc("created_at"));
        return asImmutableList(archiveMetadata);
    }

    @Override
    public List<CatalogEntryDTO> findByQuery(DBQuery.Query query) {
        final DBCursor<CatalogEntryDTO> cursor = archiveCatalog.find(query)
                .sort(DBSort.asc("created_at"));
        return asImmutableList(cursor);
    }

    @Override
    public PaginatedList<CatalogEntryDTO> findPaginated(DBQuery.Query query, DBSort.SortBuilder sort, int page, int perPage) {
        // Pages are 1-based: page 3 with 20 per page skips 40 entries and returns up to 20; page 0
        // or a negative page is treated as page 1.
        final DBCursor<CatalogEntryDTO> cursor = archiveCatalog
                .find(query)
                .sort(sort)
                .limit(perPage)
                .skip(perPage * Math.max(0, page - 1));

        // cursor.count() counts every match and ignores limit and skip, so the total covers all
        // pages.
        return new PaginatedList<>(asImmutableList(cursor), cursor.count(), page, perPage);
    }

    @Override
    public CatalogEntryDTO save(CatalogEntryDTO archiveMetadata) {
        // Inserts when the entry has no id and replaces the stored document with that id
        // otherwise; the unique index makes a second entry for the same backend and archive pair
        // fail.
        return archiveCatalog.save(archiveMetadata).getSavedObject();
    }

    @Override
    public int deleteByBackendAndArchiveId(String backendId, String archiveId) {

        final WriteResult<CatalogEntryDTO, ObjectId> result = archiveCatalog.remove(DBQuery.and(
                DBQuery.is("backend_id", backendId),
                DBQuery.is("archive_id", archiveId)
        ));
        // Number of removed documents, 0 when nothing matched.
        return result.getN();

    }


    @Override
    public Optional<CatalogEntryDTO> findByBackendAndArchiveId(String backendId, String archiveId) {
        return findOne(DBQuery.and(
                DBQuery.is("backend_id", backendId),
                DBQuery.is("archive_id", archiveId)
        ));
    }

    /**
     * Drains the whole cursor, so every matching entry is held in memory at once.
     */
    private ImmutableList<CatalogEntryDTO> asImmutableList(Iterator<? extends CatalogEntryDTO> cursor) {
        return ImmutableList.copyOf(cursor);
    }
}

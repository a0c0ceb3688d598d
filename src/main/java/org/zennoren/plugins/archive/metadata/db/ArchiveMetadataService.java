/*
 * The archive catalog: one entry per archive and backend.
 */
package org.zennoren.plugins.archive.metadata.db;

import java.util.List;
import java.util.Optional;

import org.bson.types.ObjectId;
import org.zennoren.plugins.archive.metadata.db.dto.CatalogEntryDTO;
import org.mongojack.DBQuery;
import org.mongojack.DBSort;

/**
 * Single entries can be looked up by a MongoDB ObjectId, its string form or a MongoJack DBQuery,
 * and single results come back as Optional.
 */
public interface ArchiveMetadataService {
    Optional<CatalogEntryDTO> get(ObjectId id);

    Optional<CatalogEntryDTO> get(String id);

    Optional<CatalogEntryDTO> findOne(DBQuery.Query query);

    List<CatalogEntryDTO> findAll();

    List<CatalogEntryDTO> findByQuery(DBQuery.Query query);

    /**
     * Returns a PaginatedList holding the entries of one page in the given sort order plus the
     * match count over all pages.
     */
    PaginatedList<CatalogEntryDTO> findPaginated(DBQuery.Query query, DBSort.SortBuilder sort, int page, int perPage);

    CatalogEntryDTO save(CatalogEntryDTO archiveMetadata);

    int deleteByBackendAndArchiveId(String backendId, String archiveId);

    Optional<CatalogEntryDTO> findByBackendAndArchiveId(String backendId, String archiveId);
}

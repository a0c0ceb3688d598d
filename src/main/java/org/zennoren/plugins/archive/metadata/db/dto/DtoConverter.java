/*
 * Turns archive metadata read from disk into a catalog entry for the given backend.
 */
package org.zennoren.plugins.archive.metadata.db.dto;

import org.zennoren.plugins.archive.metadata.IndexArchiveMetadata;

public final class DtoConverter {
    private DtoConverter() {
    }

    public static CatalogEntryDTO toDbDto(IndexArchiveMetadata metadata, String backendId) {
        return new CatalogEntryDTO(null, metadata.archiveId(), backendId, metadata.indexName(),
                metadata.streamNames(), metadata.nodeNames(), metadata.sourceNames(),
                metadata.createdAt(), metadata.timestampMin(), metadata.timestampMax());
    }
}

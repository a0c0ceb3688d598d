/*
 * A catalog entry as stored in MongoDB: the archive's metadata and the backend that holds it.
 * The id is null until the entry is saved.
 */
package org.zennoren.plugins.archive.metadata.db.dto;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;

import org.joda.time.DateTime;
import org.mongojack.Id;
import org.mongojack.ObjectId;

/**
 * Immutable value with value-based equality; MongoJack stores the id as a MongoDB ObjectId while
 * Java handles it as a String.
 */
public final class CatalogEntryDTO {
    private final String id;
    private final String archiveId;
    /**
     * The backend that holds the archive; IndexArchiveMetadata has no such field, so DtoConverter
     * takes it as a separate argument.
     */
    private final String backendId;
    private final String indexName;
    /**
     * Sets are kept by reference and take part in equals, so the same names in any order compare
     * equal whenever the sets themselves do.
     */
    private final Set<String> streamNames;
    private final Set<String> nodeNames;
    private final Set<String> sourceNames;
    private final DateTime createdAt;
    private final DateTime timestampMin;
    private final DateTime timestampMax;

    /**
     * Jackson and MongoJack both build entries through this constructor, so the same snake_case
     * names serve the stored document and JSON.
     */
    @JsonCreator
    public CatalogEntryDTO(@Id @ObjectId @JsonProperty("id") @Nullable String id,
                           @JsonProperty("archive_id") String archiveId,
                           @JsonProperty("backend_id") String backendId,
                           @JsonProperty("index_name") String indexName,
                           @JsonProperty("stream_names") Set<String> streamNames,
                           @JsonProperty("node_names") Set<String> nodeNames,
                           @JsonProperty("source_names") Set<String> sourceNames,
                           @JsonProperty("created_at") DateTime createdAt,
                           @JsonProperty("timestamp_min") DateTime timestampMin,
                           @JsonProperty("timestamp_max") DateTime timestampMax) {
        this.id = id;
        this.archiveId = archiveId;
        this.backendId = backendId;
        this.indexName = indexName;
        this.streamNames = streamNames;
        this.nodeNames = nodeNames;
        this.sourceNames = sourceNames;
        this.createdAt = createdAt;
        this.timestampMin = timestampMin;
        this.timestampMax = timestampMax;
    }

    /**
     * The annotations repeat those on the constructor parameter, so writing uses the same _id
     * mapping as reading.
     */
    @Id
    @ObjectId
    @JsonProperty("id")
    @Nullable
    public String id() {
        return id;
    }

    @JsonProperty("archive_id")
    public String archiveId() {
        return archiveId;
    }

    @JsonProperty("backend_id")
    public String backendId() {
        return backendId;
    }

    @JsonProperty("index_name")
    public String indexName() {
        return indexName;
    }

    @JsonProperty("stream_names")
    public Set<String> streamNames() {
        return streamNames;
    }

    @JsonProperty("node_names")
    public Set<String> nodeNames() {
        return nodeNames;
    }

    @JsonProperty("source_names")
    public Set<String> sourceNames() {
        return sourceNames;
    }

    @JsonProperty("created_at")
    public DateTime createdAt() {
        return createdAt;
    }

    @JsonProperty("timestamp_min")
    public DateTime timestampMin() {
        return timestampMin;
    }

    @JsonProperty("timestamp_max")
    public DateTime timestampMax() {
        return timestampMax;
    }

    /**
     * The same entry with a null id, for comparing a stored entry with one read from disk.
     */
    public CatalogEntryDTO withoutId() {
        // Copies every field except id, so a stored entry's withoutId() equals a fresh
        // DtoConverter result for the same metadata and backend, both then having null ids.
        return new CatalogEntryDTO(null, archiveId, backendId, indexName, streamNames, nodeNames,
                sourceNames, createdAt, timestampMin, timestampMax);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CatalogEntryDTO)) {
            return false;
        }
        final CatalogEntryDTO that = (CatalogEntryDTO) o;
        // Compares all ten fields including id, so a stored entry and one built from disk differ
        // until the stored one goes through withoutId. Joda DateTime equality also checks
        // chronology and zone, so the same instant in two zones counts as unequal.
        return Objects.equals(id, that.id)
                && Objects.equals(archiveId, that.archiveId)
                && Objects.equals(backendId, that.backendId)
                && Objects.equals(indexName, that.indexName)
                && Objects.equals(streamNames, that.streamNames)
                && Objects.equals(nodeNames, that.nodeNames)
                && Objects.equals(sourceNames, that.sourceNames)
                && Objects.equals(createdAt, that.createdAt)
                && Objects.equals(timestampMin, that.timestampMin)
                && Objects.equals(timestampMax, that.timestampMax);
    }

    @Override
    public int hashCode() {
        // Hashes the same ten fields equals compares, keeping the two consistent.
        return Objects.hash(id, archiveId, backendId, indexName, streamNames, nodeNames, sourceNames,
                createdAt, timestampMin, timestampMax);
    }

    @Override
    public String toString() {
        // Prints every field for logs; sets and times use their own toString.
        return "CatalogEntryDTO{id=" + id + ", archiveId=" + archiveId + ", backendId=" + backendId
                + ", indexName=" + indexName + ", streamNames=" + streamNames + ", nodeNames=" + nodeNames
                + ", sourceNames=" + sourceNames + ", createdAt=" + createdAt
                + ", timestampMin=" + timestampMin + ", timestampMax=" + timestampMax + "}";
    }
}

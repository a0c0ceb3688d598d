/*
 * Metadata of one archived index as written next to the archive on disk.
 */
package org.zennoren.plugins.archive.metadata;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Set;

import org.joda.time.DateTime;

/**
 * Immutable value that Jackson builds through the annotated constructor from snake_case keys;
 * DtoConverter copies every field into a CatalogEntryDTO and adds the backend id, which this type
 * does not carry.
 */
public final class IndexArchiveMetadata {
    private final String archiveId;
    private final String indexName;
    /**
     * The three name sets are kept as passed, with no copy; a key missing from the JSON leaves its
     * set null.
     */
    private final Set<String> streamNames;
    private final Set<String> nodeNames;
    private final Set<String> sourceNames;
    /**
     * Joda times, so the ObjectMapper reading this needs a Joda module registered.
     */
    private final DateTime createdAt;
    /**
     * timestampMin and timestampMax are stored as given; nothing here checks that min is not after
     * max.
     */
    private final DateTime timestampMin;
    private final DateTime timestampMax;

    @JsonCreator
    public IndexArchiveMetadata(@JsonProperty("archive_id") String archiveId,
                                @JsonProperty("index_name") String indexName,
                                @JsonProperty("stream_names") Set<String> streamNames,
                                @JsonProperty("node_names") Set<String> nodeNames,
                                @JsonProperty("source_names") Set<String> sourceNames,
                                @JsonProperty("created_at") DateTime createdAt,
                                @JsonProperty("timestamp_min") DateTime timestampMin,
                                @JsonProperty("timestamp_max") DateTime timestampMax) {
        this.archiveId = archiveId;
        this.indexName = indexName;
        this.streamNames = streamNames;
        this.nodeNames = nodeNames;
        this.sourceNames = sourceNames;
        this.createdAt = createdAt;
        this.timestampMin = timestampMin;
        this.timestampMax = timestampMax;
    }

    public String archiveId() {
        return archiveId;
    }

    public String indexName() {
        return indexName;
    }

    /**
     * Returns the same set instance the constructor received, not a copy.
     */
    public Set<String> streamNames() {
        return streamNames;
    }

    public Set<String> nodeNames() {
        return nodeNames;
    }

    public Set<String> sourceNames() {
        return sourceNames;
    }

    public DateTime createdAt() {
        return createdAt;
    }

    public DateTime timestampMin() {
        return timestampMin;
    }

    public DateTime timestampMax() {
        return timestampMax;
    }
}

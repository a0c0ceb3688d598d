/*
 * An archive backend as stored in the backends collection: its id (the document id), a title and
 * the directory that holds the backend's archives.
 */
package org.zennoren.plugins.archive.backends;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import org.mongojack.Id;

public final class ArchiveBackendConfig {
    private final String id;
    private final String title;
    private final String outputPath;

    @JsonCreator
    public ArchiveBackendConfig(@Id @JsonProperty("id") String id,
                                @JsonProperty("title") String title,
                                @JsonProperty("output_path") String outputPath) {
        this.id = id;
        this.title = title;
        this.outputPath = outputPath;
    }

    @Id
    @JsonProperty("id")
    public String id() {
        return id;
    }

    @JsonProperty("title")
    public String title() {
        return title;
    }

    @JsonProperty("output_path")
    public String outputPath() {
        return outputPath;
    }
}

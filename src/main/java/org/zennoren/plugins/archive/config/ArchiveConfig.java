/*
 * Archive settings that the metadata loader reads: the name of the metadata file in every
 * archive directory.
 */
package org.zennoren.plugins.archive.config;

public class ArchiveConfig {
    private final String metadataFilename;

    public ArchiveConfig(String metadataFilename) {
        this.metadataFilename = metadataFilename;
    }

    public String getMetadataFilename() {
        return metadataFilename;
    }
}

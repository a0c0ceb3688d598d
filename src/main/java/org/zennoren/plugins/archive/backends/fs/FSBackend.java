/*
 * A backend that keeps its archives in a directory of the local file system, one directory per
 * archive below the configured output path.
 */
package org.zennoren.plugins.archive.backends.fs;

import com.google.inject.assistedinject.Assisted;

import java.nio.file.Path;
import java.nio.file.Paths;

import javax.inject.Inject;

import org.zennoren.plugins.archive.backends.ArchiveBackendConfig;

public class FSBackend {
    private final ArchiveBackendConfig config;

    public interface Factory {
        FSBackend create(ArchiveBackendConfig config);
    }

    @Inject
    public FSBackend(@Assisted ArchiveBackendConfig config) {
        this.config = config;
    }

    public String id() {
        return config.id();
    }

    public Path outputRootPath() {
        return Paths.get(config.outputPath());
    }
}

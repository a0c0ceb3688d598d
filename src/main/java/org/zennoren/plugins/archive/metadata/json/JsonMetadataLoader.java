/*
 * Reads the archive metadata of one backend: every directory below the backend's output root is
 * an archive and holds one metadata JSON file with the configured name.
 */
package org.zennoren.plugins.archive.metadata.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.inject.assistedinject.Assisted;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

import org.zennoren.plugins.archive.backends.fs.FSBackend;
import org.zennoren.plugins.archive.config.ArchiveConfig;
import org.zennoren.plugins.archive.metadata.IndexArchiveMetadata;

public class JsonMetadataLoader {
    private final ObjectMapper objectMapper;
    private final ArchiveConfig config;
    private final FSBackend backend;

    public interface Factory {
        JsonMetadataLoader create(ArchiveConfig config, FSBackend backend);
    }

    @Inject
    public JsonMetadataLoader(ObjectMapper objectMapper,
                              @Assisted ArchiveConfig config,
                              @Assisted FSBackend backend) {
        this.objectMapper = objectMapper;
        this.config = config;
        this.backend = backend;
    }

    /**
     * Archives come in the order of their directory names. Throws IOException when the output root
     * or a metadata file cannot be read.
     */
    public Collection<IndexArchiveMetadata> loadAll() throws IOException {
        final List<Path> archiveDirs;
        try (Stream<Path> paths = Files.list(backend.outputRootPath())) {
            archiveDirs = paths.filter(Files::isDirectory).sorted().collect(Collectors.toList());
        }
        final List<IndexArchiveMetadata> metadata = new ArrayList<>();
        for (Path archiveDir : archiveDirs) {
            final Path file = archiveDir.resolve(config.getMetadataFilename());
            metadata.add(objectMapper.readValue(file.toFile(), IndexArchiveMetadata.class));
        }
        return metadata;
    }
}

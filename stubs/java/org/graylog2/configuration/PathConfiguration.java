// Stand-in for the host server's PathConfiguration: the base of configuration beans, with the default data directory.
package org.graylog2.configuration;

import java.nio.file.Path;
import java.nio.file.Paths;

public class PathConfiguration {
    public static final Path DEFAULT_DATA_DIR = Paths.get("data");
}

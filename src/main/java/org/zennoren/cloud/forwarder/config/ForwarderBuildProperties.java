/*
 * Reads build and runtime metadata from a properties resource on the classpath, or from a given
 * stream, into a Properties object once at construction. Lookups then go through the Key enum,
 * which pairs each property name with a fallback value. Load failures are logged rather than
 * thrown and leave the Properties empty, so every lookup then returns its default. toMap resolves
 * every key this way.
 */
package org.zennoren.cloud.forwarder.config;

import com.google.common.base.Preconditions;
import com.google.common.io.Resources;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ForwarderBuildProperties {
    private static final Logger LOG = LoggerFactory.getLogger(ForwarderBuildProperties.class);
    /**
     * Looked up on the classpath with Guava Resources, only by the no-argument constructor.
     */
    private static final String PROPERTIES_FILE = "graylog-cloud-forwarder-build.properties";

    /**
     * Set once in the constructor and never changed afterwards; it is empty when loading failed.
     */
    private final Properties properties;

    public enum Key {
        PROJECT_VERSION("project.version", "0.0.0"),
        PROJECT_BUILD_TIME("project.build.time", "1970-01-01T00:00:00.000Z"),
        GIT_BRANCH("git.branch", "master"),
        GIT_BUILD_NUMBER("git.build.number", "0"),
        GIT_COMMIT_ID_ABBREV("git.commit.id.abbrev", "0000000000"),
        GIT_COMMIT_ID_FULL("git.commit.id.full", "0000000000000000000000000000000000000000"),
        GIT_DIRTY("git.dirty", "false"),
        JAVA_VERSION("java.version", "0"),
        JAVA_VM_VERSION("java.vm.version", "0"),
        JAVA_VM_VENDOR("java.vm.vendor", "Unknown"),
        JAVA_VM_NAME("java.vm.name", "Unknown"),
        JAVA_CLASS_VERSION("java.class.version", "0");

        private final String key;
        private final String defaultValue;

        Key(final String key, final String defaultValue) {
            // A blank or null name fails here while the enum initializes, which makes the whole
            // class unusable; the name is stored trimmed, so " a " becomes "a".
            Preconditions.checkArgument(StringUtils.isNotBlank(StringUtils.trim(key)), "key cannot be null or empty");
            Preconditions.checkArgument(defaultValue != null, "defaultValue cannot be null");

            this.key = StringUtils.trim(key);
            this.defaultValue = defaultValue;
        }

        public String key() {
            return key;
        }

        public String defaultValue() {
            return defaultValue;
        }
    }

    /**
     * Resources.getResource throws when the resource is absent; the broad catch logs only the
     * message and returns empty Properties, so construction never fails for a missing file.
     */
    private static Properties load() {
        try {
            return load(Resources.getResource(PROPERTIES_FILE).openStream());
        } catch (Exception e) {
            LOG.error("Failed to load forwarder properties: {}", e.getMessage());
        }
        return new Properties();
    }

    /**
     * Closes the stream in every case, so the caller hands over ownership of it; the Properties
     * object is returned even when parsing throws.
     */
    private static Properties load(final InputStream inputStream) {
        final Properties properties = new Properties();

        try {
            properties.load(inputStream);
        } catch (Exception e) {
            LOG.error("Failed to load forwarder properties", e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                LOG.error("Failed to close properties input stream");
            }
        }

        return properties;
    }

    public ForwarderBuildProperties() {
        this.properties = load();
    }

    public ForwarderBuildProperties(final InputStream inputStream) {
        Preconditions.checkArgument(inputStream != null, "inputStream cannot be null");
        this.properties = load(inputStream);
    }

    /**
     * Example: if the file has no git.branch entry, get(GIT_BRANCH) returns "master".
     */
    public String get(final Key key) {
        return getOrDefault(key, key.defaultValue());
    }

    /**
     * Properties.getProperty returns the given default when the name is absent, so a null default
     * can make this return null, unlike get.
     */
    public String getOrDefault(final Key key, final String defaultValue) {
        return properties.getProperty(key.key(), defaultValue);
    }

    /**
     * Collectors.toMap rejects null values; get cannot return null here because every Key default
     * is checked non-null. The map holds one entry for each of the twelve keys.
     */
    public Map<Key, String> toMap() {
        return Arrays.stream(Key.values())
                .collect(Collectors.toMap(Function.identity(), this::get));
    }
}

/*
 * Holds one input as the upstream server describes it: its id, title, type and a free-form
 * configuration map. Jackson builds it through the static factory and writes it back under the
 * same JSON names. Each field is final and set once, so an instance does not change after it is
 * read.
 */
package org.zennoren.cloud.forwarder;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * One input as the upstream server describes it, e.g.
 * {"id":"...","title":"...","type":"...","configuration":{"bind_address":"0.0.0.0","port":5555}}.
 */
public class ForwarderInput {
    /**
     * The id is the key that ForwarderInputService.apply matches on when it decides which inputs
     * to stop and which to launch.
     */
    private final String id;
    private final String title;
    private final String type;
    /**
     * Stored as the very map that was passed in, not a copy. Its values are whatever Jackson
     * produced from the JSON; for example, "port":5555 arrives as an Integer.
     */
    private final Map<String, Object> configuration;

    private ForwarderInput(String id, String title, String type, Map<String, Object> configuration) {
        this.id = id;
        this.title = title;
        this.type = type;
        this.configuration = configuration;
    }

    /**
     * The only way to build an instance, because the constructor is private. Jackson passes null
     * for any property missing from the JSON, and nothing here rejects it.
     */
    @JsonCreator
    public static ForwarderInput create(@JsonProperty("id") String id,
                                        @JsonProperty("title") String title,
                                        @JsonProperty("type") String type,
                                        @JsonProperty("configuration") Map<String, Object> configuration) {
        return new ForwarderInput(id, title, type, configuration);
    }

    @JsonProperty("id")
    public String getId() {
        return id;
    }

    @JsonProperty("title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("configuration")
    public Map<String, Object> getConfiguration() {
        return configuration;
    }

    @Override
    public String toString() {
        // The configuration map is left out, so log lines show only the identifying fields.
        return "ForwarderInput{id=" + id + ", title=" + title + ", type=" + type + "}";
    }
}

// Stand-in for the host server's Message: a log message as a map of fields.
package org.graylog2.plugin;

import org.joda.time.DateTime;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Message {
    private final Map<String, Object> fields = new HashMap<>();
    private long journalOffset = Long.MIN_VALUE;
    private String sourceInputId;

    public Message(String message, String source, DateTime timestamp) {
        fields.put("_id", UUID.randomUUID().toString());
        fields.put("message", message);
        fields.put("source", source);
        fields.put("timestamp", timestamp);
    }

    public String getId() {
        return (String) fields.get("_id");
    }

    public String getMessage() {
        return (String) fields.get("message");
    }

    public String getSource() {
        return (String) fields.get("source");
    }

    public DateTime getTimestamp() {
        return (DateTime) fields.get("timestamp");
    }

    public Map<String, Object> getFields() {
        return fields;
    }

    /**
     * Stores any key and value as given, null included; the host server's Message trims keys and
     * strings and drops null values, empty strings and invalid or reserved keys.
     */
    public void addField(String key, Object value) {
        fields.put(key, value);
    }

    public void addFields(Map<String, Object> fields) {
        if (fields != null) {
            this.fields.putAll(fields);
        }
    }

    public Object getField(String key) {
        return fields.get(key);
    }

    public long getJournalOffset() {
        return journalOffset;
    }

    public void setJournalOffset(long journalOffset) {
        this.journalOffset = journalOffset;
    }

    public String getSourceInputId() {
        return sourceInputId;
    }

    public void setSourceInputId(String sourceInputId) {
        this.sourceInputId = sourceInputId;
    }

    @Override
    public String toString() {
        return "Message" + fields;
    }
}

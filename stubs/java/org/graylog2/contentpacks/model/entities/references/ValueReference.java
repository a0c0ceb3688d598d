// Stand-in for the host server's ValueReference: a content-pack value with its type, as JSON {"type":...,"value":...}.
package org.graylog2.contentpacks.model.entities.references;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Objects;

public final class ValueReference {
    private final String type;
    private final Object value;

    private ValueReference(String type, Object value) {
        this.type = type;
        this.value = value;
    }

    @JsonCreator
    public static ValueReference create(@JsonProperty("type") String type, @JsonProperty("value") Object value) {
        return new ValueReference(type, value);
    }

    public static ValueReference of(String value) {
        return create("string", value);
    }

    public static ValueReference of(Boolean value) {
        return create("boolean", value);
    }

    public static ValueReference of(Number value) {
        return create("number", value);
    }

    @JsonProperty("type")
    public String type() {
        return type;
    }

    @JsonProperty("value")
    public Object value() {
        return value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueReference && Objects.equals(type, ((ValueReference) o).type)
                && Objects.equals(value, ((ValueReference) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(type, value);
    }

    @Override
    public String toString() {
        return "ValueReference{type=" + type + ", value=" + value + "}";
    }
}

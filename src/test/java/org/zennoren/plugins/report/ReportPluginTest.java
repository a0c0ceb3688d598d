/*
 * Checks the JSON mapping of the report content pack entities, the number of report audit event
 * types and equality of scheduling entities. Each entity value is wrapped in a ValueReference,
 * which appears in JSON as an object with a value field, and a plain ObjectMapper does the
 * mapping. The round trip must give identical JSON. A missing day_of_week reads back as null, and
 * a missing title makes mapping fail.
 */
package org.zennoren.plugins.report;

import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import org.graylog2.contentpacks.model.entities.references.ValueReference;
import org.junit.jupiter.api.Test;
import org.zennoren.plugins.report.audit.ReportAuditEventTypes;
import org.zennoren.plugins.report.contentpack.entities.ReportEntity;
import org.zennoren.plugins.report.contentpack.entities.ReportFrequencyConfigurationEntity;
import org.zennoren.plugins.report.contentpack.entities.ReportSchedulingEntity;
import org.zennoren.plugins.report.contentpack.entities.ReportWidgetEntity;
import org.zennoren.plugins.report.contentpack.entities.ReportWidgetPositionEntity;

import java.util.List;
import java.util.Set;

import static org.graylog2.contentpacks.model.entities.references.ValueReference.of;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class ReportPluginTest {
    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * The same list is passed for both receiver parameters, so null versus empty changes both at
     * once.
     */
    private static ReportSchedulingEntity scheduling(List<ValueReference> receivers) {
        // Scheduling settings are fixed; only the receivers vary between calls.
        return ReportSchedulingEntity.create(of(true), of("WEEKLY"),
                ReportFrequencyConfigurationEntity.create(of("08:00"), of("monday"), of(1)),
                of("subject"), of("body"), receivers, receivers);
    }

    @Test
    void reportEntityJsonRoundTrip() throws Exception {
        final ReportEntity report = ReportEntity.create(of("title"), of("subtitle"), "logo", of("description"),
                List.of(ReportWidgetEntity.create(of("w1"), of("d1")), ReportWidgetEntity.create(of("w2"), of("d1"))),
                List.of(ReportWidgetPositionEntity.create(of("w1"), of(1), of(1)),
                        ReportWidgetPositionEntity.create(of("w2"), of(1), of(2))),
                scheduling(List.of(of("admin"))));
        final ObjectNode json = mapper.valueToTree(report);
        // Field names are snake_case, and the ValueReference nests the actual text under value.
        assertEquals("monday", json.at("/scheduling/frequency_configuration/day_of_week/value").asText());
        // Reading the tree back and writing it again must give the same JSON.
        assertEquals(json, mapper.valueToTree(mapper.treeToValue(json, ReportEntity.class)));

        ((ObjectNode) json.at("/scheduling/frequency_configuration")).remove("day_of_week");
        // Without day_of_week the frequency configuration still builds, with dayOfWeek null.
        assertNull(mapper.treeToValue(json, ReportEntity.class).scheduling().frequencyConfiguration().dayOfWeek());

        json.remove("title");
        // Without title, mapping fails with a message containing Null title; the message is also
        // passed as the assertion text so a failure shows it.
        final JsonMappingException e = assertThrows(JsonMappingException.class, () -> mapper.treeToValue(json, ReportEntity.class));
        assertTrue(e.getMessage().contains("Null title"), e.getMessage());
    }

    @Test
    void auditEventTypes() {
        final Set<String> types = new ReportAuditEventTypes().auditEventTypes();
        // Seven types, each under the report: prefix.
        assertEquals(7, types.size());
        assertTrue(types.stream().allMatch(type -> type.startsWith("report:")));
    }

    @Test
    void nullAndEmptyReceiverListsDiffer() {
        // Two entities with null receivers are equal and hash alike.
        assertEquals(scheduling(null), scheduling(null));
        assertEquals(scheduling(null).hashCode(), scheduling(null).hashCode());
        // A null list and an empty list count as different values, in equals and in hashCode.
        assertNotEquals(scheduling(null), scheduling(List.of()));
        assertNotEquals(scheduling(null).hashCode(), scheduling(List.of()).hashCode());
    }
}

/*
 * Concrete value class that ReportSchedulingEntity.create builds; the constructor passes all seven
 * properties, active first and the two receiver lists last, unchanged to its superclass.
 */
package org.zennoren.plugins.report.contentpack.entities;

import java.util.List;

import org.graylog2.contentpacks.model.entities.references.ValueReference;

final class AutoValue_ReportSchedulingEntity extends $AutoValue_ReportSchedulingEntity {

  AutoValue_ReportSchedulingEntity(
      ValueReference active,
      ValueReference frequency,
      ReportFrequencyConfigurationEntity frequencyConfiguration,
      ValueReference emailSubject,
      ValueReference emailBody,
      List<ValueReference> userReceivers,
      List<ValueReference> emailReceivers) {
    // The argument order is the accessor order of ReportSchedulingEntity.
    super(active, frequency, frequencyConfiguration, emailSubject, emailBody, userReceivers, emailReceivers);
  }
}

// Stand-in for the host server's PluginAuditEventTypes: the audit event types a plugin declares.
package org.graylog2.audit;

import java.util.Set;

public interface PluginAuditEventTypes {
    Set<String> auditEventTypes();
}

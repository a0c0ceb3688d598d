/*
 * Defines the audit event type names for report actions and hands them to the plugin audit
 * interface as one fixed set of seven strings.
 */
package org.zennoren.plugins.report.audit;

import com.google.common.collect.ImmutableSet;

import java.util.Set;

import org.graylog2.audit.PluginAuditEventTypes;

public class ReportAuditEventTypes implements PluginAuditEventTypes {
    /**
     * Every constant below starts with this prefix, so REPORT_CREATE becomes
     * "report:report:create" and REPORT_ACCESS_EMAIL becomes "report:report_access:email".
     */
    private static final String NAMESPACE = "report:";

    public static final String REPORT_CREATE = NAMESPACE + "report:create";
    public static final String REPORT_DELETE = NAMESPACE + "report:delete";
    public static final String REPORT_UPDATE = NAMESPACE + "report:update";

    public static final String REPORT_CREATE_JOB_START = NAMESPACE + "report_create_job:start";
    public static final String REPORT_CREATE_JOB_STOP = NAMESPACE + "report_create_job:stop";

    public static final String REPORT_ACCESS_DOWNLOAD = NAMESPACE + "report_access:download";
    public static final String REPORT_ACCESS_EMAIL = NAMESPACE + "report_access:email";

    /**
     * Built once when the class loads; the set is immutable, so nothing can add or remove entries
     * through auditEventTypes.
     */
    private static final ImmutableSet<String> EVENT_TYPES = ImmutableSet.<String>builder()
            .add(REPORT_CREATE)
            .add(REPORT_DELETE)
            .add(REPORT_UPDATE)
            .add(REPORT_CREATE_JOB_START)
            .add(REPORT_CREATE_JOB_STOP)
            .add(REPORT_ACCESS_DOWNLOAD)
            .add(REPORT_ACCESS_EMAIL)
            .build();

    @Override
    public Set<String> auditEventTypes() {
        // Each call returns the same shared instance.
        return EVENT_TYPES;
    }
}

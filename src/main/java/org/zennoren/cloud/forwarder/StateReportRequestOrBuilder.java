package org.zennoren.cloud.forwarder;

/**
 * Read access shared by StateReportRequest and its builder. sender_id is a single string;
 * input_states, metrics and input_state_reports are repeated. Each repeated field has a list
 * getter, a count, and an indexed getter whose index must lie between 0 and count minus 1. An
 * unset repeated field reads as an empty list with count 0, never null. On a builder, the
 * OrBuilder variants may return live builders whose contents can change afterwards. input_states
 * is deprecated. Per the accessor tables in Services, input_state_reports carries the same three
 * per-input fields: InputId, State and Metrics.
 */
public interface StateReportRequestOrBuilder extends
        com.google.protobuf.MessageOrBuilder {

    /**
     * <code>string sender_id = 1;</code>
     *
     * @return The senderId.
     */
    java.lang.String getSenderId();
    /**
     * <code>string sender_id = 1;</code>
     * @return The bytes for senderId.
     */
    com.google.protobuf.ByteString getSenderIdBytes();

    /**
     * <code>repeated .org.zennoren.cloud.forwarder.StateReportRequest.InputState input_states = 2 [deprecated = true];</code>
     */
    @java.lang.Deprecated java.util.List<org.zennoren.cloud.forwarder.StateReportRequest.InputState>
    getInputStatesList();
    /**
     * <code>repeated .org.zennoren.cloud.forwarder.StateReportRequest.InputState input_states = 2 [deprecated = true];</code>
     */
    @java.lang.Deprecated org.zennoren.cloud.forwarder.StateReportRequest.InputState getInputStates(int index);
    /**
     * <code>repeated .org.zennoren.cloud.forwarder.StateReportRequest.InputState input_states = 2 [deprecated = true];</code>
     */
    @java.lang.Deprecated int getInputStatesCount();
    /**
     * <code>repeated .org.zennoren.cloud.forwarder.StateReportRequest.InputState input_states = 2 [deprecated = true];</code>
     */
    @java.lang.Deprecated java.util.List<? extends org.zennoren.cloud.forwarder.StateReportRequest.InputStateOrBuilder>
    getInputStatesOrBuilderList();
    /**
     * <code>repeated .org.zennoren.cloud.forwarder.StateReportRequest.InputState input_states = 2 [deprecated = true];</code>
     */
    @java.lang.Deprecated org.zennoren.cloud.forwarder.StateReportRequest.InputStateOrBuilder getInputStatesOrBuilder(
            int index);

    /**
     * <code>repeated .org.zennoren.cloud.forwarder.Metric metrics = 3;</code>
     */
    java.util.List<org.zennoren.cloud.forwarder.Metric>
    getMetricsList();
    /**
     * <code>repeated .org.zennoren.cloud.forwarder.Metric metrics = 3;</code>
     */
    org.zennoren.cloud.forwarder.Metric getMetrics(int index);
    /**
     * <code>repeated .org.zennoren.cloud.forwarder.Metric metrics = 3;</code>
     */
    int getMetricsCount();
    /**
     * <code>repeated .org.zennoren.cloud.forwarder.Metric metrics = 3;</code>
     */
    java.util.List<? extends org.zennoren.cloud.forwarder.MetricOrBuilder>
    getMetricsOrBuilderList();
    /**
     * <code>repeated .org.zennoren.cloud.forwarder.Metric metrics = 3;</code>
     */
    org.zennoren.cloud.forwarder.MetricOrBuilder getMetricsOrBuilder(
            int index);

    /**
     * <code>repeated .org.zennoren.cloud.forwarder.StateReportRequest.InputStateReport input_state_reports = 4;</code>
     */
    java.util.List<org.zennoren.cloud.forwarder.StateReportRequest.InputStateReport>
    getInputStateReportsList();
    /**
     * <code>repeated .org.zennoren.cloud.forwarder.StateReportRequest.InputStateReport input_state_reports = 4;</code>
     */
    org.zennoren.cloud.forwarder.StateReportRequest.InputStateReport getInputStateReports(int index);
    /**
     * <code>repeated .org.zennoren.cloud.forwarder.StateReportRequest.InputStateReport input_state_reports = 4;</code>
     */
    int getInputStateReportsCount();
    /**
     * <code>repeated .org.zennoren.cloud.forwarder.StateReportRequest.InputStateReport input_state_reports = 4;</code>
     */
    java.util.List<? extends org.zennoren.cloud.forwarder.StateReportRequest.InputStateReportOrBuilder>
    getInputStateReportsOrBuilderList();
    /**
     * <code>repeated .org.zennoren.cloud.forwarder.StateReportRequest.InputStateReport input_state_reports = 4;</code>
     */
    org.zennoren.cloud.forwarder.StateReportRequest.InputStateReportOrBuilder getInputStateReportsOrBuilder(
            int index);
}

/*
 * Holds the protobuf file descriptor for the forwarder service definitions, plus one descriptor
 * and one field accessor table per message type, which the message classes in this package use for
 * reflective field access. A static initializer joins the serialized descriptor chunks, builds the
 * FileDescriptor against the Timestamp and Empty dependency descriptors, then takes each top-level
 * message by index and each nested message from its parent's nested types. It wraps each one in a
 * FieldAccessorTable keyed by camel-case field names. All of this state is static and is assigned
 * once during class initialization, so any caller of getDescriptor or of the package-private
 * fields sees fully built values. Extension registration does nothing beyond forwarding between
 * overloads.
 */
package org.zennoren.cloud.forwarder;

import com.google.protobuf.Descriptors;
import com.google.protobuf.GeneratedMessageV3;

/**
 * Acts only as a holder of static values and helpers; it has no instance state and cannot be
 * subclassed.
 */
public final class Services {

    /**
     * The private constructor blocks instantiation, so every member is reached statically.
     */
    private Services() {}

    /**
     * Descriptor fields come in pairs with the accessor table below them, one pair per message
     * type. They are package-private so that message classes in this package can read them
     * directly. All are static final, and the static block assigns each one exactly once.
     */
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_ForwarderMessageRequest_descriptor;
    /**
     * Accessor tables map a message's fields to its accessor methods. They are created in the
     * static block from the matching descriptor above, so that descriptor must be assigned first.
     */
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_ForwarderMessageRequest_fieldAccessorTable;
    /**
     * Nested message descriptors are taken from their parent descriptor's nested types rather than
     * from the file's top-level list. This is why each parent pair is set up before its nested
     * pairs.
     */
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_ForwarderMessageRequest_Payload_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_ForwarderMessageRequest_Payload_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_ForwarderMessageResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_ForwarderMessageResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_ConfigurationRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_ConfigurationRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_fieldAccessorTable;
    /**
     * This pair describes a nested type two levels deep, read from the InputConfiguration
     * descriptor's nested types. Its accessor table lists only Key and Value.
     */
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_RequestedStateEntry_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_RequestedStateEntry_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_Metric_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_Metric_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_Metric_Rate_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_Metric_Rate_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_StateReportRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_StateReportRequest_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_StateReportRequest_InputState_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_StateReportRequest_InputState_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_StateReportRequest_InputStateReport_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_StateReportRequest_InputStateReport_fieldAccessorTable;
    static final Descriptors.Descriptor internal_static_org_zennoren_cloud_forwarder_HeartbeatRequest_descriptor;
    static final GeneratedMessageV3.FieldAccessorTable internal_static_org_zennoren_cloud_forwarder_HeartbeatRequest_fieldAccessorTable;

    /**
     * Leaves the registry unchanged, because the body is empty. The ExtensionRegistry overload
     * routes here as well.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    /**
     * The cast selects the ExtensionRegistryLite overload instead of this one. Without it, the
     * call would resolve to this method and recurse until the stack overflows.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
    }

    /**
     * Returns the file descriptor that the static block builds. It is non-null for any caller,
     * because class initialization finishes before any static method can run.
     */
    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }
    /**
     * Assigned once in the static block below. Every per-message lookup in that block reads it
     * back through getDescriptor.
     */
    private static Descriptors.FileDescriptor descriptor;
    static {
        // Holds the serialized descriptor split into string literals that are concatenated in
        // order. Escapes and chunk boundaries carry the exact byte content, so any hand edit that
        // changes even one byte can make the parse below fail or change the message layout.
        String[] descriptorData = {
            "\n\016services.proto\022\034org.zennoren.cloud.for" +
            "warder\032\037google/protobuf/timestamp.proto\032" +
            "\033google/protobuf/empty.proto\"\232\002\n\027Forward" +
            "erMessageRequest\022\n\n\002id\030\001 \001(\t\022\021\n\tsender_i" +
            "d\030\002 \001(\t\022-\n\ttimestamp\030\003 \001(\0132\032.google.prot" +
            "obuf.Timestamp\022\027\n\017payload_version\030\004 \001(\t\022" +
            "O\n\010payloads\030\005 \003(\0132=.org.zennoren.cloud.f" +
            "orwarder.ForwarderMessageRequest.Payload" +
            "\022\036\n\022forwarder_input_id\030\006 \001(\tB\002\030\001\032\'\n\007Payl" +
            "oad\022\016\n\006ack_id\030\001 \001(\014\022\014\n\004data\030\002 \001(\014\"\273\002\n\030Fo" +
            "rwarderMessageResponse\022\n\n\002id\030\001 \001(\t\022-\n\tti" +
            "mestamp\030\002 \001(\0132\032.google.protobuf.Timestam" +
            "p\022\022\n\nrequest_id\030\003 \001(\t\0225\n\021request_timesta" +
            "mp\030\004 \001(\0132\032.google.protobuf.Timestamp\022\017\n\007" +
            "ack_ids\030\005 \003(\014\022M\n\006status\030\006 \001(\0162=.org.zenn" +
            "oren.cloud.forwarder.ForwarderMessageRes" +
            "ponse.Status\022\027\n\017status_messages\030\007 \003(\t\" \n" +
            "\006Status\022\013\n\007SUCCESS\020\000\022\t\n\005ERROR\020\001\"v\n\024Confi" +
            "gurationRequest\022\021\n\tsender_id\030\001 \001(\t\022\n\n\002id" +
            "\030\002 \001(\t\022-\n\ttimestamp\030\003 \001(\0132\032.google.proto" +
            "buf.Timestamp\022\020\n\010hostname\030\004 \001(\t\"\221\004\n\025Conf" +
            "igurationResponse\022\n\n\002id\030\001 \001(\t\022-\n\ttimesta" +
            "mp\030\002 \001(\0132\032.google.protobuf.Timestamp\0225\n\021" +
            "request_timestamp\030\003 \001(\0132\032.google.protobu" +
            "f.Timestamp\022\023\n\007payload\030\004 \001(\014B\002\030\001\022c\n\023inpu" +
            "t_configuration\030\005 \001(\0132F.org.zennoren.clo" +
            "ud.forwarder.ConfigurationResponse.Input" +
            "Configuration\032\213\002\n\022InputConfiguration\022\037\n\027" +
            "serialized_input_config\030\001 \001(\014\022s\n\017request" +
            "ed_state\030\002 \003(\0132Z.org.zennoren.cloud.forw" +
            "arder.ConfigurationResponse.InputConfigu" +
            "ration.RequestedStateEntry\032_\n\023RequestedS" +
            "tateEntry\022\013\n\003key\030\001 \001(\t\0227\n\005value\030\002 \001(\0162(." +
            "org.zennoren.cloud.forwarder.InputState:" +
            "\0028\001\"\344\001\n\006Metric\022\014\n\004name\030\001 \001(\t\0227\n\004type\030\002 \001" +
            "(\0162).org.zennoren.cloud.forwarder.Metric" +
            ".Type\0227\n\004rate\030\003 \001(\0132).org.zennoren.cloud" +
            ".forwarder.Metric.Rate\032G\n\004Rate\022\022\n\none_mi" +
            "nute\030\001 \001(\001\022\023\n\013five_minute\030\002 \001(\001\022\026\n\016fifte" +
            "en_minute\030\003 \001(\001\"\021\n\004Type\022\t\n\005METER\020\000\"\363\005\n\022S" +
            "tateReportRequest\022\021\n\tsender_id\030\001 \001(\t\022U\n\014" +
            "input_states\030\002 \003(\0132;.org.zennoren.cloud." +
            "forwarder.StateReportRequest.InputStateB" +
            "\002\030\001\0225\n\007metrics\030\003 \003(\0132$.org.zennoren.clou" +
            "d.forwarder.Metric\022^\n\023input_state_report" +
            "s\030\004 \003(\0132A.org.zennoren.cloud.forwarder.S" +
            "tateReportRequest.InputStateReport\032\304\002\n\nI" +
            "nputState\022\020\n\010input_id\030\001 \001(\t\022P\n\005state\030\002 \001" +
            "(\0162A.org.zennoren.cloud.forwarder.StateR" +
            "eportRequest.InputState.State\0225\n\007metrics" +
            "\030\003 \003(\0132$.org.zennoren.cloud.forwarder.Me" +
            "tric\"\226\001\n\005State\022\013\n\007CREATED\020\000\022\017\n\013INITIALIZ" +
            "ED\020\001\022\031\n\025INVALID_CONFIGURATION\020\002\022\014\n\010START" +
            "ING\020\003\022\013\n\007RUNNING\020\004\022\n\n\006FAILED\020\005\022\014\n\010STOPPI" +
            "NG\020\006\022\013\n\007STOPPED\020\007\022\016\n\nTERMINATED\020\010\032\002\030\001:\002\030" +
            "\001\032\224\001\n\020InputStateReport\022\020\n\010input_id\030\001 \001(\t" +
            "\0227\n\005state\030\002 \001(\0162(.org.zennoren.cloud.for" +
            "warder.InputState\0225\n\007metrics\030\003 \003(\0132$.org" +
            ".zennoren.cloud.forwarder.Metric\"%\n\020Hear" +
            "tbeatRequest\022\021\n\tsender_id\030\001 \001(\t*\227\001\n\nInpu" +
            "tState\022\013\n\007CREATED\020\000\022\017\n\013INITIALIZED\020\001\022\031\n\025" +
            "INVALID_CONFIGURATION\020\002\022\014\n\010STARTING\020\003\022\013\n" +
            "\007RUNNING\020\004\022\n\n\006FAILED\020\005\022\014\n\010STOPPING\020\006\022\013\n\007" +
            "STOPPED\020\007\022\016\n\nTERMINATED\020\0102\246\001\n!ForwarderM" +
            "essageForwardingService\022\200\001\n\017ForwardMessa" +
            "ges\0225.org.zennoren.cloud.forwarder.Forwa" +
            "rderMessageRequest\0326.org.zennoren.cloud." +
            "forwarder.ForwarderMessageResponse2\273\002\n\016C" +
            "ontrolService\022{\n\020GetConfiguration\0222.org." +
            "zennoren.cloud.forwarder.ConfigurationRe" +
            "quest\0323.org.zennoren.cloud.forwarder.Con" +
            "figurationResponse\022W\n\013ReportState\0220.org." +
            "zennoren.cloud.forwarder.StateReportRequ" +
            "est\032\026.google.protobuf.Empty\022S\n\tHeartbeat" +
            "\022..org.zennoren.cloud.forwarder.Heartbea" +
            "tRequest\032\026.google.protobuf.EmptyB\002P\001b\006pr" +
            "oto3"
        };
        // Builds the descriptor from the joined chunks and resolves type references against the
        // two dependency descriptors passed in this array. If the build throws here, Java reports
        // it as an ExceptionInInitializerError, and the class is unusable after that.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
            new Descriptors.FileDescriptor[] {
              com.google.protobuf.TimestampProto.getDescriptor(),
              com.google.protobuf.EmptyProto.getDescriptor(),
            });
        // Top-level message types are looked up by position in the file's declaration order, from
        // index 0 to 6 in this block. If a message is inserted or moved in the serialized data,
        // every later index shifts and the wrong descriptor is bound to each name.
        internal_static_org_zennoren_cloud_forwarder_ForwarderMessageRequest_descriptor =
        getDescriptor().getMessageTypes().get(0);
        // Each name is the camel-case form of a field, and the library finds accessor methods from
        // it. For example, "SenderId" leads to getSenderId and setSenderId. This table lists six
        // names, one for each field of this message in declaration order; a name with no matching
        // methods in the message class fails when the table is first used.
        internal_static_org_zennoren_cloud_forwarder_ForwarderMessageRequest_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_ForwarderMessageRequest_descriptor,
                new String[] { "Id", "SenderId", "Timestamp", "PayloadVersion", "Payloads", "ForwarderInputId", });
        // Nested types are indexed within the parent descriptor. Index 0 here is the first type
        // declared inside that parent, not the first one in the file.
        internal_static_org_zennoren_cloud_forwarder_ForwarderMessageRequest_Payload_descriptor =
        internal_static_org_zennoren_cloud_forwarder_ForwarderMessageRequest_descriptor.getNestedTypes().get(0);
        internal_static_org_zennoren_cloud_forwarder_ForwarderMessageRequest_Payload_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_ForwarderMessageRequest_Payload_descriptor,
                new String[] { "AckId", "Data", });
        // Index 1 is the second top-level message type. Its table below lists seven field names,
        // in the same order as its fields are declared.
        internal_static_org_zennoren_cloud_forwarder_ForwarderMessageResponse_descriptor =
        getDescriptor().getMessageTypes().get(1);
        internal_static_org_zennoren_cloud_forwarder_ForwarderMessageResponse_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_ForwarderMessageResponse_descriptor,
                new String[] { "Id", "Timestamp", "RequestId", "RequestTimestamp", "AckIds", "Status", "StatusMessages", });
        internal_static_org_zennoren_cloud_forwarder_ConfigurationRequest_descriptor =
        getDescriptor().getMessageTypes().get(2);
        internal_static_org_zennoren_cloud_forwarder_ConfigurationRequest_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_ConfigurationRequest_descriptor,
                new String[] { "SenderId", "Id", "Timestamp", "Hostname", });
        internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_descriptor =
        getDescriptor().getMessageTypes().get(3);
        internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_descriptor,
                new String[] { "Id", "Timestamp", "RequestTimestamp", "Payload", "InputConfiguration", });
        // This nested type has its own nested entry type, which is read from this descriptor two
        // steps below. So this assignment must come before that one.
        internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_descriptor =
        internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_descriptor.getNestedTypes().get(0);
        internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_descriptor,
                new String[] { "SerializedInputConfig", "RequestedState", });
        // The entry type sits at index 0 inside InputConfiguration. Its table uses the names Key
        // and Value, which match the key/value shape of a map entry, and it backs the
        // RequestedState field listed in the table above.
        internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_RequestedStateEntry_descriptor =
        internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_descriptor.getNestedTypes().get(0);
        internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_RequestedStateEntry_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_RequestedStateEntry_descriptor,
                new String[] { "Key", "Value", });
        // Index 4 is taken from the top-level list again after the nested lookups for index 3. The
        // order of lookups does not affect which type an index returns, only which descriptors are
        // already available.
        internal_static_org_zennoren_cloud_forwarder_Metric_descriptor =
        getDescriptor().getMessageTypes().get(4);
        internal_static_org_zennoren_cloud_forwarder_Metric_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_Metric_descriptor,
                new String[] { "Name", "Type", "Rate", });
        // Rate is read from the Metric descriptor's nested types. Its three accessor names are
        // OneMinute, FiveMinute and FifteenMinute.
        internal_static_org_zennoren_cloud_forwarder_Metric_Rate_descriptor =
        internal_static_org_zennoren_cloud_forwarder_Metric_descriptor.getNestedTypes().get(0);
        internal_static_org_zennoren_cloud_forwarder_Metric_Rate_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_Metric_Rate_descriptor,
                new String[] { "OneMinute", "FiveMinute", "FifteenMinute", });
        // Index 5 is a top-level type whose table lists four fields. Two of its nested types are
        // read next, at positions 0 and 1.
        internal_static_org_zennoren_cloud_forwarder_StateReportRequest_descriptor =
        getDescriptor().getMessageTypes().get(5);
        internal_static_org_zennoren_cloud_forwarder_StateReportRequest_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_StateReportRequest_descriptor,
                new String[] { "SenderId", "InputStates", "Metrics", "InputStateReports", });
        // Position 0 among this parent's nested types. Its table uses the field names InputId,
        // State and Metrics.
        internal_static_org_zennoren_cloud_forwarder_StateReportRequest_InputState_descriptor =
        internal_static_org_zennoren_cloud_forwarder_StateReportRequest_descriptor.getNestedTypes().get(0);
        internal_static_org_zennoren_cloud_forwarder_StateReportRequest_InputState_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_StateReportRequest_InputState_descriptor,
                new String[] { "InputId", "State", "Metrics", });
        // Position 1 is the second nested type. Its table uses the same three names as position 0,
        // so the two descriptors must not be swapped, because their types can still differ.
        internal_static_org_zennoren_cloud_forwarder_StateReportRequest_InputStateReport_descriptor =
        internal_static_org_zennoren_cloud_forwarder_StateReportRequest_descriptor.getNestedTypes().get(1);
        internal_static_org_zennoren_cloud_forwarder_StateReportRequest_InputStateReport_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_StateReportRequest_InputStateReport_descriptor,
                new String[] { "InputId", "State", "Metrics", });
        // Index 6 is the last top-level type read here. Its table holds a single name, SenderId.
        internal_static_org_zennoren_cloud_forwarder_HeartbeatRequest_descriptor =
        getDescriptor().getMessageTypes().get(6);
        internal_static_org_zennoren_cloud_forwarder_HeartbeatRequest_fieldAccessorTable = new
            GeneratedMessageV3.FieldAccessorTable(
                internal_static_org_zennoren_cloud_forwarder_HeartbeatRequest_descriptor,
                new String[] { "SenderId", });
        // These calls touch the dependency descriptors once more after everything is built, and
        // their return values are discarded. They cause no change to any field of this class.
        com.google.protobuf.TimestampProto.getDescriptor();
        com.google.protobuf.EmptyProto.getDescriptor();
    }
}

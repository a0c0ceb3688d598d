/*
 * Read-only view shared by the response message and its builder: the id and timestamp of the
 * response, the id and timestamp of the request it answers, raw acknowledgement ids, a status and
 * a list of status messages.
 */
package org.zennoren.cloud.forwarder;

public interface ForwarderMessageResponseOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  String getId();

  com.google.protobuf.ByteString
      getIdBytes();

  boolean hasTimestamp();

  com.google.protobuf.Timestamp getTimestamp();

  com.google.protobuf.TimestampOrBuilder getTimestampOrBuilder();

  String getRequestId();

  com.google.protobuf.ByteString
      getRequestIdBytes();

  boolean hasRequestTimestamp();

  com.google.protobuf.Timestamp getRequestTimestamp();

  com.google.protobuf.TimestampOrBuilder getRequestTimestampOrBuilder();

  /**
   * Acknowledgement ids are kept as raw bytes, so unlike the string fields they have no text
   * accessor.
   */
  java.util.List<com.google.protobuf.ByteString> getAckIdsList();

  int getAckIdsCount();

  com.google.protobuf.ByteString getAckIds(int index);

  /**
   * The raw wire number of the status; getStatus maps that same number to the Status enum.
   */
  int getStatusValue();

  ForwarderMessageResponse.Status getStatus();

  java.util.List<String>
      getStatusMessagesList();

  int getStatusMessagesCount();

  String getStatusMessages(int index);

  com.google.protobuf.ByteString
      getStatusMessagesBytes(int index);
}

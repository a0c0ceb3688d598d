/*
 * Read-only view shared by the request message and its builder. Each string field also has a
 * ByteString accessor for its UTF-8 bytes, the timestamp has a presence check, and the repeated
 * payloads can be read by index, as a count or as a list.
 */
package org.zennoren.cloud.forwarder;

public interface ForwarderMessageRequestOrBuilder extends
    com.google.protobuf.MessageOrBuilder {

  String getId();

  com.google.protobuf.ByteString
      getIdBytes();

  String getSenderId();

  com.google.protobuf.ByteString
      getSenderIdBytes();

  boolean hasTimestamp();

  com.google.protobuf.Timestamp getTimestamp();

  com.google.protobuf.TimestampOrBuilder getTimestampOrBuilder();

  String getPayloadVersion();

  com.google.protobuf.ByteString
      getPayloadVersionBytes();

  java.util.List<ForwarderMessageRequest.Payload> 
      getPayloadsList();

  ForwarderMessageRequest.Payload getPayloads(int index);

  int getPayloadsCount();

  java.util.List<? extends ForwarderMessageRequest.PayloadOrBuilder> 
      getPayloadsOrBuilderList();

  ForwarderMessageRequest.PayloadOrBuilder getPayloadsOrBuilder(
      int index);

  /**
   * The forwarder input id is marked deprecated but stays readable as a string and as bytes.
   */
  @Deprecated String getForwarderInputId();

  @Deprecated com.google.protobuf.ByteString
      getForwarderInputIdBytes();
}

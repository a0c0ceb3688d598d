/*
 * Defines an immutable wire message that carries a string id, two Timestamp fields, a bytes
 * payload and a nested InputConfiguration message. InputConfiguration in turn holds a bytes field
 * and a map from string keys to InputState values. Bytes are decoded by each class's private
 * stream constructor, which is reached through its PARSER and the static parseFrom and
 * parseDelimitedFrom helpers. Encoding goes the other way: writeTo and getSerializedSize emit
 * fields in ascending field-number order, followed by any retained unknown fields. Each message
 * changes only through its Builder, whose buildPartial copies the builder's state into a new
 * message. Serialized size and hash code are cached on the message after the first time they are
 * computed.
 */
package org.zennoren.cloud.forwarder;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Immutable message. An unset nested message is held as null and reported through the has methods.
 * The getters substitute a default instance in that case, so callers never receive null.
 */
public final class ConfigurationResponse extends
    GeneratedMessageV3 implements
    ConfigurationResponseOrBuilder {
private static final long serialVersionUID = 0L;
  // Use ConfigurationResponse.newBuilder() to construct.
  private ConfigurationResponse(GeneratedMessageV3.Builder<?> builder) {
    super(builder);
  }
  /**
   * Sets the defaults: an empty id and an empty payload, with the three message fields left null
   * to mean unset. This constructor backs DEFAULT_INSTANCE, newInstance and the first step of
   * stream parsing.
   */
  private ConfigurationResponse() {
    id_ = "";
    payload_ = ByteString.EMPTY;
  }

  /**
   * Hook the base library uses to create a blank instance; the parameter type only limits who can
   * call it.
   */
  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new ConfigurationResponse();
  }

  @Override
  public final UnknownFieldSet
  getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads tag/value pairs until readTag returns 0 at end of input, or until parseUnknownField
   * declines a tag. A tag is (fieldNumber << 3) | wireType. Every known field here is
   * length-delimited (wire type 2), so field 1 is tag 10, field 2 is 18, field 3 is 26, field 4 is
   * 34 and field 5 is 42.
   */
  private ConfigurationResponse(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected before any byte is read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Collects tags this parser does not recognise so that writeTo can emit them again unchanged.
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Field 1. readStringRequireUtf8 fails the parse on invalid UTF-8 rather than storing
          // replacement characters. A repeated occurrence overwrites the earlier value.
          case 10: {
            String s = input.readStringRequireUtf8();

            id_ = s;
            break;
          }
          // Field 2. If the timestamp appears twice in the stream, the second occurrence is merged
          // into the first field by field instead of replacing it. For example, a first occurrence
          // with seconds 5 and a second carrying only nanos 7 yield seconds 5, nanos 7.
          case 18: {
            Timestamp.Builder subBuilder = null;
            if (timestamp_ != null) {
              subBuilder = timestamp_.toBuilder();
            }
            timestamp_ = input.readMessage(Timestamp.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(timestamp_);
              timestamp_ = subBuilder.buildPartial();
            }

            break;
          }
          // Field 3, with the same merge-on-repeat handling as field 2.
          case 26: {
            Timestamp.Builder subBuilder = null;
            if (requestTimestamp_ != null) {
              subBuilder = requestTimestamp_.toBuilder();
            }
            requestTimestamp_ = input.readMessage(Timestamp.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(requestTimestamp_);
              requestTimestamp_ = subBuilder.buildPartial();
            }

            break;
          }
          // Field 4. A later occurrence replaces the earlier bytes outright.
          case 34: {

            payload_ = input.readBytes();
            break;
          }
          // Field 5. Repeated occurrences are merged through InputConfiguration's builder, so map
          // entries from both accumulate. A key present in both keeps the later value.
          case 42: {
            InputConfiguration.Builder subBuilder = null;
            if (inputConfiguration_ != null) {
              subBuilder = inputConfiguration_.toBuilder();
            }
            inputConfiguration_ = input.readMessage(InputConfiguration.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(inputConfiguration_);
              inputConfiguration_ = subBuilder.buildPartial();
            }

            break;
          }
          // Any other tag lands here, including a known field number sent with a different wire
          // type; for example, field 1 as a varint is tag 8, not 10. Such tags go to
          // unknownFields, and a false return ends the loop.
          default: {
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached to the exception, so Builder.mergeFrom can still
      // recover the fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (IOException e) {
      // Plain I/O failures are wrapped so that this constructor only ever throws
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so even an unfinished message carries the unknown
      // fields gathered so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  /**
   * Descriptor taken from a static field of Services. It is used by reflection and mixed into
   * hashCode.
   */
  public static final Descriptors.Descriptor
      getDescriptor() {
    return Services.internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_descriptor;
  }

  /**
   * Binds the reflection accessor table to this class and its Builder;
   * ensureFieldAccessorsInitialized prepares the table on first use.
   */
  @Override
  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    return Services.internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ConfigurationResponse.class, Builder.class);
  }

  /**
   * Read-only view implemented by both InputConfiguration and its Builder, so code can read either
   * one without building. The map is offered both as InputState constants and as raw enum numbers.
   */
  public interface InputConfigurationOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>bytes serialized_input_config = 1;</code>
     * @return The serializedInputConfig.
     */
    ByteString getSerializedInputConfig();

    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */
    int getRequestedStateCount();
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */
    boolean containsRequestedState(
        String key);
    /**
     * Use {@link #getRequestedStateMap()} instead.
     */
    @Deprecated
    Map<String, InputState>
    getRequestedState();
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */
    Map<String, InputState>
    getRequestedStateMap();
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */

    InputState getRequestedStateOrDefault(
        String key,
        InputState defaultValue);
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */

    InputState getRequestedStateOrThrow(
        String key);

    /**
     * Use {@link #getRequestedStateValueMap()} instead.
     */
    @Deprecated
    Map<String, Integer>
    getRequestedStateValue();
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */
    Map<String, Integer>
    getRequestedStateValueMap();
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */

    int getRequestedStateValueOrDefault(
        String key,
        int defaultValue);
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */

    int getRequestedStateValueOrThrow(
        String key);
  }
  /**
   * Protobuf type {@code org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration}
   */
  public static final class InputConfiguration extends
      GeneratedMessageV3 implements
      InputConfigurationOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use InputConfiguration.newBuilder() to construct.
    private InputConfiguration(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Default state is empty bytes and a null map, and internalGetRequestedState reads the null
     * map as empty. Together with the builder-based constructor, this builds nested configuration
     * messages that hold serialized bytes and a requested state per string key.
     */
    private InputConfiguration() {
      serializedInputConfig_ = ByteString.EMPTY;
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      return new InputConfiguration();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Uses the same loop as the outer parser. Tag 10 is field 1 (bytes), and tag 18 is a single
     * entry of map field 2, because each map entry travels as its own length-delimited key/value
     * submessage.
     */
    private InputConfiguration(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Bit 0x1 records whether requestedState_ has been created during this parse, so the map is
      // allocated on the first entry only and later entries are added to it.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {

              serializedInputConfig_ = input.readBytes();
              break;
            }
            case 18: {
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                requestedState_ = MapField.newMapField(
                    RequestedStateDefaultEntryHolder.defaultEntry);
                mutable_bitField0_ |= 0x00000001;
              }
              // The entry submessage has the key as its field 1 and the value as its field 2. A
              // missing part takes the default from defaultEntry: an empty key, or the number of
              // InputState.CREATED.
              MapEntry<String, Integer>
              requestedState__ = input.readMessage(
                  RequestedStateDefaultEntryHolder.defaultEntry.getParserForType(),
                  extensionRegistry);
              // Values are stored as raw enum numbers, so a number with no InputState constant
              // survives the parse. A key seen twice keeps its later value.
              requestedState_.getMutableMap().put(
                  requestedState__.getKey(), requestedState__.getValue());
              break;
            }
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Services.internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_descriptor;
    }

    /**
     * Reflection looks up map fields by number. Field 2 is the only map field here, and any other
     * number raises RuntimeException.
     */
    @SuppressWarnings({"rawtypes"})
    @Override
    protected MapField internalGetMapField(
        int number) {
      switch (number) {
        case 2:
          return internalGetRequestedState();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Services.internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              InputConfiguration.class, Builder.class);
    }

    public static final int SERIALIZED_INPUT_CONFIG_FIELD_NUMBER = 1;
    /**
     * Never null: it starts as ByteString.EMPTY, and the builder's setter rejects null.
     */
    private ByteString serializedInputConfig_;
    /**
     * <code>bytes serialized_input_config = 1;</code>
     * @return The serializedInputConfig.
     */
    @Override
    public ByteString getSerializedInputConfig() {
      return serializedInputConfig_;
    }

    public static final int REQUESTED_STATE_FIELD_NUMBER = 2;
    /**
     * Holds the prototype entry used to parse, size and write map entries. Placing it in a nested
     * holder class delays building it until the map is first touched.
     */
    private static final class RequestedStateDefaultEntryHolder {
      static final MapEntry<
          String, Integer> defaultEntry =
              MapEntry
              .<String, Integer>newDefaultInstance(
                  Services.internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_RequestedStateEntry_descriptor, 
                  WireFormat.FieldType.STRING,
                  "",
                  WireFormat.FieldType.ENUM,
                  InputState.CREATED.getNumber());
    }
    /**
     * Null until the parser or a builder supplies a map. Readers go through
     * internalGetRequestedState, which substitutes an empty map.
     */
    @SuppressWarnings("serial")
    private MapField<
        String, Integer> requestedState_;
    private MapField<String, Integer>
    internalGetRequestedState() {
      if (requestedState_ == null) {
        return MapField.emptyMapField(
            RequestedStateDefaultEntryHolder.defaultEntry);
      }
      return requestedState_;
    }

    /**
     * Turns stored numbers into InputState constants. A number that matches no constant becomes
     * InputState.UNRECOGNIZED rather than null, and doBackward turns a constant back into its
     * number.
     */
    private static final Internal.MapAdapter.Converter<Integer, InputState> requestedStateValueConverter =
      Internal.MapAdapter.newEnumConverter(InputState.internalGetValueMap(), InputState.UNRECOGNIZED);
    /**
     * Wraps a number-valued map in a view that presents InputState values. Values are converted on
     * each access instead of being copied, and writes through the view reach the wrapped map.
     */
    private static final Map<String, InputState> internalGetAdaptedRequestedStateMap(Map<String, Integer> map) {
      return new Internal.MapAdapter<String, InputState, Integer>(map, requestedStateValueConverter);
    }
    /**
     * The count includes entries whose numbers match no InputState constant.
     */
    public int getRequestedStateCount() {
      return internalGetRequestedState().getMap().size();
    }
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */

    @Override
    public boolean containsRequestedState(
        String key) {
      // Null keys are refused explicitly, since keys in this map are never null.
      if (key == null) { throw new NullPointerException(); }
      return internalGetRequestedState().getMap().containsKey(key);
    }
    /**
     * Use {@link #getRequestedStateMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, InputState> getRequestedState() {
      return getRequestedStateMap();
    }
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */
    @Override
    public Map<String, InputState> getRequestedStateMap() {
      // Converts per access. An unknown number therefore shows up here as UNRECOGNIZED while
      // getRequestedStateValueMap still returns its real number.
      return internalGetAdaptedRequestedStateMap(
          internalGetRequestedState().getMap());
    }
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */
    @Override

    public InputState getRequestedStateOrDefault(
        String key,
        InputState defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<String, Integer> map = 
          internalGetRequestedState().getMap();
      // containsKey is checked first so that the caller's default is returned only for an absent
      // key; a present key is always converted.
      return map.containsKey(key) ? requestedStateValueConverter.doForward(map.get(key)) : defaultValue;
    }
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */
    @Override

    public InputState getRequestedStateOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<String, Integer> map = 
          internalGetRequestedState().getMap();
      // An absent key throws IllegalArgumentException instead of returning null or a default.
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return requestedStateValueConverter.doForward(map.get(key));
    }

    /**
     * Use {@link #getRequestedStateValueMap()} instead.
     */
    @Override
    @Deprecated
    public Map<String, Integer>
    getRequestedStateValue() {
      return getRequestedStateValueMap();
    }
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */
    @Override
    public java.util.Map<String, Integer> getRequestedStateValueMap() {
      // Raw numbers, including those with no matching InputState constant.
      return internalGetRequestedState().getMap();
    }
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */
    @Override

    public int getRequestedStateValueOrDefault(
        String key,
        int defaultValue) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<String, Integer> map = 
          internalGetRequestedState().getMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
     */
    @Override

    public int getRequestedStateValueOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException(); }
      java.util.Map<String, Integer> map = 
          internalGetRequestedState().getMap();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 0 means false and 1 means true. With no
     * required fields, the check always settles on 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writing must produce exactly the byte count that getSerializedSize reports.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Empty bytes count as unset and are not written.
      if (!serializedInputConfig_.isEmpty()) {
        output.writeBytes(1, serializedInputConfig_);
      }
      // Each map entry is written as a separate field-2 entry submessage.
      GeneratedMessageV3
        .serializeStringMapTo(
          output,
          internalGetRequestedState(),
          RequestedStateDefaultEntryHolder.defaultEntry,
          2);
      // Unknown fields kept from parsing are appended after the known fields.
      unknownFields.writeTo(output);
    }

    /**
     * memoizedSize starts at -1. The first call computes the size and later calls reuse it, which
     * holds because the message never changes after it is built.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // Example: 3 bytes in field 1 cost 1 tag byte, plus 1 length byte, plus 3 data bytes, for 5
      // in total.
      if (!serializedInputConfig_.isEmpty()) {
        size += CodedOutputStream
          .computeBytesSize(1, serializedInputConfig_);
      }
      // Each entry is rebuilt as an entry message only to measure it, so the total matches what
      // serializeStringMapTo writes.
      for (java.util.Map.Entry<String, Integer> entry
           : internalGetRequestedState().getMap().entrySet()) {
        MapEntry<String, Integer>
        requestedState__ = RequestedStateDefaultEntryHolder.defaultEntry.newBuilderForType()
            .setKey(entry.getKey())
            .setValue(entry.getValue())
            .build();
        size += CodedOutputStream.computeMessageSize(2, requestedState__);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // Objects of another type fall back to the base comparison. Otherwise bytes, map contents
      // and unknown fields must all match.
      if (!(obj instanceof InputConfiguration)) {
        return super.equals(obj);
      }
      InputConfiguration other = (InputConfiguration) obj;

      if (!getSerializedInputConfig()
          .equals(other.getSerializedInputConfig())) return false;
      if (!internalGetRequestedState().equals(
          other.internalGetRequestedState())) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * A cached value of 0 means the hash is not yet computed. A hash that truly comes out as 0 is
     * therefore recomputed on every call.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // The hash starts at 41, so the first step gives 19 * 41 = 779 plus the descriptor's hash.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + SERIALIZED_INPUT_CONFIG_FIELD_NUMBER;
      hash = (53 * hash) + getSerializedInputConfig().hashCode();
      // An empty map is skipped, so an empty map and an absent one hash alike, just as they are
      // equal.
      if (!internalGetRequestedState().getMap().isEmpty()) {
        hash = (37 * hash) + REQUESTED_STATE_FIELD_NUMBER;
        hash = (53 * hash) + internalGetRequestedState().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every static parse entry point delegates to PARSER. The byte array, ByteString and
     * ByteBuffer forms report bad input as InvalidProtocolBufferException, while the stream forms
     * let I/O errors surface as IOException.
     */
    public static InputConfiguration parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static InputConfiguration parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static InputConfiguration parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static InputConfiguration parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static InputConfiguration parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static InputConfiguration parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static InputConfiguration parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static InputConfiguration parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream. Returns null if the stream ends before the prefix.
     */
    public static InputConfiguration parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static InputConfiguration parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static InputConfiguration parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static InputConfiguration parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Starts from the default instance, which toBuilder turns into an empty Builder without any
     * merge.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies the prototype's non-default fields into a fresh builder.
     */
    public static Builder newBuilder(InputConfiguration prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance holds nothing to copy, so a plain new Builder is returned instead of
     * merging.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Creates a builder tied to a parent, so its edits notify the enclosing builder.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        InputConfigurationOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return Services.internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_descriptor;
      }

      /**
       * Read-only map lookup used by reflection getters.
       */
      @SuppressWarnings({"rawtypes"})
      @Override
      protected MapField internalGetMapField(
          int number) {
        switch (number) {
          case 2:
            return internalGetRequestedState();
          default:
            throw new RuntimeException(
                "Invalid map field number: " + number);
        }
      }
      /**
       * Writable map lookup used by reflection setters. It copies the map first if a built message
       * shares it.
       */
      @SuppressWarnings({"rawtypes"})
      @Override
      protected MapField internalGetMutableMapField(
          int number) {
        switch (number) {
          case 2:
            return internalGetMutableRequestedState();
          default:
            throw new RuntimeException(
                "Invalid map field number: " + number);
        }
      }
      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Services.internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                InputConfiguration.class, Builder.class);
      }

      /**
       * Builders are reached only through newBuilder, toBuilder or newBuilderForType.
       */
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (InputConfiguration
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets the base state and both fields. The map is cleared through its mutable form, which
       * copies it first if a built message shares it, so messages built earlier keep their
       * entries.
       */
      @Override
      public Builder clear() {
        super.clear();
        serializedInputConfig_ = ByteString.EMPTY;

        internalGetMutableRequestedState().clear();
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return Services.internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_InputConfiguration_descriptor;
      }

      @Override
      public InputConfiguration getDefaultInstanceForType() {
        return InputConfiguration.getDefaultInstance();
      }

      /**
       * Since isInitialized is always true for this type, build and buildPartial return the same
       * message.
       */
      @Override
      public InputConfiguration build() {
        InputConfiguration result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * The builder's MapField is handed to the message and frozen, not copied, and the builder
       * keeps the same reference. The builder's next mutation goes through
       * internalGetMutableRequestedState, which sees the map is frozen and copies it, so the built
       * message never changes afterwards.
       */
      @Override
      public InputConfiguration buildPartial() {
        InputConfiguration result = new InputConfiguration(this);
        int from_bitField0_ = bitField0_;
        result.serializedInputConfig_ = serializedInputConfig_;
        result.requestedState_ = internalGetRequestedState();
        result.requestedState_.makeImmutable();
        // Marks this builder clean, so its next change notifies a parent builder again.
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      /**
       * A same-type message takes the typed merge. Anything else goes through the base merge,
       * which works field by field through the descriptors.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof InputConfiguration) {
          return mergeFrom((InputConfiguration)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merging the default instance returns at once.
       */
      public Builder mergeFrom(InputConfiguration other) {
        if (other == InputConfiguration.getDefaultInstance()) return this;
        if (other.getSerializedInputConfig() != ByteString.EMPTY) {
          setSerializedInputConfig(other.getSerializedInputConfig());
        }
        // Entries from other are laid over the current map, and other's value wins for a shared
        // key. For example, {a:1} merged with {a:2, b:3} gives {a:2, b:3}. Raw numbers are copied,
        // so unknown values carry across unchanged.
        internalGetMutableRequestedState().mergeFrom(
            other.internalGetRequestedState());
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * No required fields exist, so a builder is always ready to build.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a whole message, then merges it into this builder.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        InputConfiguration parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On failure, the partial message attached by the stream constructor is kept.
          // unwrapIOException rethrows the underlying IOException when the failure came from I/O.
          parsedMessage = (InputConfiguration) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          // Runs before the exception propagates, so fields read before an error still reach this
          // builder.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      /**
       * Starts empty and stays non-null, because the setter rejects null.
       */
      private ByteString serializedInputConfig_ = ByteString.EMPTY;
      /**
       * <code>bytes serialized_input_config = 1;</code>
       * @return The serializedInputConfig.
       */
      @Override
      public ByteString getSerializedInputConfig() {
        return serializedInputConfig_;
      }
      /**
       * <code>bytes serialized_input_config = 1;</code>
       * @param value The serializedInputConfig to set.
       * @return This builder for chaining.
       */
      public Builder setSerializedInputConfig(ByteString value) {
        // Null is rejected. An empty value is accepted and is simply not written by writeTo.
        if (value == null) {
    throw new NullPointerException();
  }

        serializedInputConfig_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>bytes serialized_input_config = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearSerializedInputConfig() {

        // Restores the default, the empty byte string.
        serializedInputConfig_ = getDefaultInstance().getSerializedInputConfig();
        onChanged();
        return this;
      }

      /**
       * Holds one of three things: null, a mutable map owned by this builder, or a frozen map
       * shared with a message built earlier.
       */
      private MapField<
          String, Integer> requestedState_;
      private MapField<String, Integer>
          internalGetRequestedState() {
        if (requestedState_ == null) {
          return MapField.emptyMapField(
              RequestedStateDefaultEntryHolder.defaultEntry);
        }
        return requestedState_;
      }
      /**
       * Every mutation path passes through here. Writes therefore always land in a map this
       * builder owns and never in one shared with a built message.
       */
      private MapField<String, Integer>
          internalGetMutableRequestedState() {
        // Called before the edit so that a parent builder learns this one has changed.
        onChanged();;
        if (requestedState_ == null) {
          requestedState_ = MapField.newMapField(
              RequestedStateDefaultEntryHolder.defaultEntry);
        }
        // A map frozen by buildPartial is replaced by a mutable copy, so the built message keeps
        // its entries.
        if (!requestedState_.isMutable()) {
          requestedState_ = requestedState_.copy();
        }
        return requestedState_;
      }
      public int getRequestedStateCount() {
        return internalGetRequestedState().getMap().size();
      }
      /**
       * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
       */

      @Override
      public boolean containsRequestedState(
          String key) {
        if (key == null) { throw new NullPointerException(); }
        return internalGetRequestedState().getMap().containsKey(key);
      }
      /**
       * Use {@link #getRequestedStateMap()} instead.
       */
      @Override
      @Deprecated
      public Map<String, InputState> getRequestedState() {
        return getRequestedStateMap();
      }
      /**
       * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
       */
      @Override
      public Map<String, InputState> getRequestedStateMap() {
        return internalGetAdaptedRequestedStateMap(
            internalGetRequestedState().getMap());
      }
      /**
       * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
       */
      @Override

      public InputState getRequestedStateOrDefault(
          String key,
          InputState defaultValue) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, Integer> map = 
            internalGetRequestedState().getMap();
        return map.containsKey(key) ? requestedStateValueConverter.doForward(map.get(key)) : defaultValue;
      }
      /**
       * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
       */
      @Override

      public InputState getRequestedStateOrThrow(
          String key) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, Integer> map = 
            internalGetRequestedState().getMap();
        if (!map.containsKey(key)) {
          throw new IllegalArgumentException();
        }
        return requestedStateValueConverter.doForward(map.get(key));
      }

      /**
       * Use {@link #getRequestedStateValueMap()} instead.
       */
      @Override
      @Deprecated
      public Map<String, Integer>
      getRequestedStateValue() {
        return getRequestedStateValueMap();
      }
      /**
       * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
       */
      @Override
      public java.util.Map<String, Integer> getRequestedStateValueMap() {
        return internalGetRequestedState().getMap();
      }
      /**
       * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
       */
      @Override

      public int getRequestedStateValueOrDefault(
          String key,
          int defaultValue) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, Integer> map = 
            internalGetRequestedState().getMap();
        return map.containsKey(key) ? map.get(key) : defaultValue;
      }
      /**
       * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
       */
      @Override

      public int getRequestedStateValueOrThrow(
          String key) {
        if (key == null) { throw new NullPointerException(); }
        java.util.Map<String, Integer> map = 
            internalGetRequestedState().getMap();
        if (!map.containsKey(key)) {
          throw new IllegalArgumentException();
        }
        return map.get(key);
      }

      /**
       * Clears a map owned by this builder. A map shared with a built message is copied first and
       * the copy cleared.
       */
      public Builder clearRequestedState() {
        internalGetMutableRequestedState().getMutableMap()
            .clear();
        return this;
      }
      /**
       * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
       */

      public Builder removeRequestedState(
          String key) {
        // Removing an absent key leaves the map unchanged but still marks the builder as changed.
        if (key == null) { throw new NullPointerException(); }
        internalGetMutableRequestedState().getMutableMap()
            .remove(key);
        return this;
      }
      /**
       * Use alternate mutation accessors instead.
       */
      @Deprecated
      public Map<String, InputState>
      getMutableRequestedState() {
        // Returns a live view. Writes through it convert InputState constants to numbers and land
        // in this builder's map.
        return internalGetAdaptedRequestedStateMap(
            internalGetMutableRequestedState().getMutableMap());
      }
      /**
       * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
       */
      public Builder putRequestedState(
          String key,
          InputState value) {
        // Both key and value must be non-null. The constant is stored as its number.
        if (key == null) { throw new NullPointerException(); }
        if (value == null) { throw new NullPointerException(); }
        internalGetMutableRequestedState().getMutableMap()
            .put(key, requestedStateValueConverter.doBackward(value));
        return this;
      }
      /**
       * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
       */

      public Builder putAllRequestedState(
          Map<String, InputState> values) {
        // Goes through the converting view, so each value becomes its number as it is inserted.
        internalGetAdaptedRequestedStateMap(
            internalGetMutableRequestedState().getMutableMap())
                .putAll(values);
        return this;
      }
      /**
       * Use alternate mutation accessors instead.
       */
      @Deprecated
      public Map<String, Integer>
      getMutableRequestedStateValue() {
        // Live map of raw numbers owned by this builder.
        return internalGetMutableRequestedState().getMutableMap();
      }
      /**
       * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
       */
      public Builder putRequestedStateValue(
              String key,
              int value) {
        // Accepts any int, including numbers with no InputState constant. Such a value reads back
        // as UNRECOGNIZED through getRequestedStateMap but keeps its number on the wire.
        if (key == null) { throw new NullPointerException(); }
        internalGetMutableRequestedState().getMutableMap()
            .put(key, value);
        return this;
      }
      /**
       * <code>map&lt;string, .org.zennoren.cloud.forwarder.InputState&gt; requested_state = 2;</code>
       */

      public Builder putAllRequestedStateValue(
              Map<String, Integer> values) {
        // Raw numbers are stored unchecked, just as putRequestedStateValue stores them.
        internalGetMutableRequestedState().getMutableMap()
            .putAll(values);
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }

    /**
     * Shared all-default instance. It is returned for an unset nested field and is the starting
     * point of newBuilder.
     */
    private static final InputConfiguration DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new InputConfiguration();
    }

    public static InputConfiguration getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every parse of this type runs through the stream constructor. AbstractParser builds the byte
     * array, ByteString, ByteBuffer and stream forms on top of parsePartialFrom.
     */
    private static final Parser<InputConfiguration>
        PARSER = new AbstractParser<InputConfiguration>() {
      @Override
      public InputConfiguration parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new InputConfiguration(input, extensionRegistry);
      }
    };

    public static Parser<InputConfiguration> parser() {
      return PARSER;
    }

    @Override
    public Parser<InputConfiguration> getParserForType() {
      return PARSER;
    }

    @Override
    public InputConfiguration getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  public static final int ID_FIELD_NUMBER = 1;
  /**
   * Holds either a String or the UTF-8 ByteString of the same text. Each getter converts on demand
   * and caches the converted form in place, and volatile makes the replaced reference visible to
   * other threads.
   */
  @SuppressWarnings("serial")
  private volatile Object id_;
  /**
   * <code>string id = 1;</code>
   * @return The id.
   */
  @Override
  public String getId() {
    // A parsed message already holds a String, because the parser decodes field 1 as text. The
    // ByteString branch covers values set through setIdBytes, and values replaced earlier by
    // getIdBytes.
    Object ref = id_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      id_ = s;
      return s;
    }
  }
  /**
   * <code>string id = 1;</code>
   * @return The bytes for id.
   */
  @Override
  public ByteString
      getIdBytes() {
    // Encodes once and caches the bytes, so later calls from writeTo and getSerializedSize do not
    // encode the text again.
    Object ref = id_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      id_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int TIMESTAMP_FIELD_NUMBER = 2;
  /**
   * Null means unset. hasTimestamp therefore tells an unset field apart from a timestamp of all
   * zeros, which getTimestamp alone cannot do.
   */
  private Timestamp timestamp_;
  /**
   * <code>.google.protobuf.Timestamp timestamp = 2;</code>
   * @return Whether the timestamp field is set.
   */
  @Override
  public boolean hasTimestamp() {
    return timestamp_ != null;
  }
  /**
   * <code>.google.protobuf.Timestamp timestamp = 2;</code>
   * @return The timestamp.
   */
  @Override
  public Timestamp getTimestamp() {
    return timestamp_ == null ? Timestamp.getDefaultInstance() : timestamp_;
  }
  /**
   * <code>.google.protobuf.Timestamp timestamp = 2;</code>
   */
  @Override
  public TimestampOrBuilder getTimestampOrBuilder() {
    // The message itself serves as the read-only view.
    return getTimestamp();
  }

  public static final int REQUEST_TIMESTAMP_FIELD_NUMBER = 3;
  private Timestamp requestTimestamp_;
  /**
   * <code>.google.protobuf.Timestamp request_timestamp = 3;</code>
   * @return Whether the requestTimestamp field is set.
   */
  @Override
  public boolean hasRequestTimestamp() {
    return requestTimestamp_ != null;
  }
  /**
   * <code>.google.protobuf.Timestamp request_timestamp = 3;</code>
   * @return The requestTimestamp.
   */
  @Override
  public Timestamp getRequestTimestamp() {
    return requestTimestamp_ == null ? Timestamp.getDefaultInstance() : requestTimestamp_;
  }
  /**
   * <code>.google.protobuf.Timestamp request_timestamp = 3;</code>
   */
  @Override
  public TimestampOrBuilder getRequestTimestampOrBuilder() {
    return getRequestTimestamp();
  }

  public static final int PAYLOAD_FIELD_NUMBER = 4;
  /**
   * Never null; empty means unset, and an empty payload is not written.
   */
  private ByteString payload_;
  /**
   * <code>bytes payload = 4 [deprecated = true];</code>
   * @return The payload.
   */
  @SuppressWarnings("deprecation")
  @Override
  @Deprecated
  public ByteString getPayload() {
    return payload_;
  }

  public static final int INPUT_CONFIGURATION_FIELD_NUMBER = 5;
  /**
   * Null means unset. getInputConfiguration then returns the shared default instance.
   */
  private InputConfiguration inputConfiguration_;
  /**
   * <code>.org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration input_configuration = 5;</code>
   * @return Whether the inputConfiguration field is set.
   */
  @Override
  public boolean hasInputConfiguration() {
    return inputConfiguration_ != null;
  }
  /**
   * <code>.org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration input_configuration = 5;</code>
   * @return The inputConfiguration.
   */
  @Override
  public InputConfiguration getInputConfiguration() {
    return inputConfiguration_ == null ? InputConfiguration.getDefaultInstance() : inputConfiguration_;
  }
  /**
   * <code>.org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration input_configuration = 5;</code>
   */
  @Override
  public InputConfigurationOrBuilder getInputConfigurationOrBuilder() {
    return getInputConfiguration();
  }

  /**
   * The message has no required fields, so this cache always ends at 1.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  /**
   * Writes fields 1 to 5 in order, skipping an empty id, unset timestamps, an empty payload and an
   * unset nested configuration, then appends unknown fields.
   */
  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Calling getIdBytes first leaves id_ holding the encoded bytes, which writeString then writes
    // without encoding the text again.
    if (!getIdBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, id_);
    }
    if (timestamp_ != null) {
      output.writeMessage(2, getTimestamp());
    }
    if (requestTimestamp_ != null) {
      output.writeMessage(3, getRequestTimestamp());
    }
    if (!payload_.isEmpty()) {
      output.writeBytes(4, payload_);
    }
    if (inputConfiguration_ != null) {
      output.writeMessage(5, getInputConfiguration());
    }
    unknownFields.writeTo(output);
  }

  /**
   * Mirrors the conditions in writeTo exactly. For example, an id of "abc" adds 5 bytes: a tag, a
   * length and 3 data bytes. A timestamp that is set but all zero still adds 2 bytes: its tag and
   * a zero length.
   */
  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!getIdBytes().isEmpty()) {
      size += GeneratedMessageV3.computeStringSize(1, id_);
    }
    if (timestamp_ != null) {
      size += CodedOutputStream.computeMessageSize(2, getTimestamp());
    }
    if (requestTimestamp_ != null) {
      size += CodedOutputStream.computeMessageSize(3, getRequestTimestamp());
    }
    if (!payload_.isEmpty()) {
      size += CodedOutputStream
        .computeBytesSize(4, payload_);
    }
    if (inputConfiguration_ != null) {
      size += CodedOutputStream.computeMessageSize(5, getInputConfiguration());
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  /**
   * Message fields are compared on presence first, so an unset timestamp differs from a set one
   * holding zeros. id and payload are compared by value, so empty equals unset for them.
   */
  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof ConfigurationResponse)) {
      return super.equals(obj);
    }
    ConfigurationResponse other = (ConfigurationResponse) obj;

    if (!getId()
        .equals(other.getId())) return false;
    // Presence is compared first because getTimestamp returns the default instance for an unset
    // field, which would otherwise equal a set all-zero timestamp.
    if (hasTimestamp() != other.hasTimestamp()) return false;
    if (hasTimestamp()) {
      if (!getTimestamp()
          .equals(other.getTimestamp())) return false;
    }
    if (hasRequestTimestamp() != other.hasRequestTimestamp()) return false;
    if (hasRequestTimestamp()) {
      if (!getRequestTimestamp()
          .equals(other.getRequestTimestamp())) return false;
    }
    if (!getPayload()
        .equals(other.getPayload())) return false;
    if (hasInputConfiguration() != other.hasInputConfiguration()) return false;
    if (hasInputConfiguration()) {
      if (!getInputConfiguration()
          .equals(other.getInputConfiguration())) return false;
    }
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  /**
   * Message fields contribute only when present, matching equals. id and payload always
   * contribute, because an empty value equals an unset one.
   */
  @Override
  public int hashCode() {
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + ID_FIELD_NUMBER;
    hash = (53 * hash) + getId().hashCode();
    if (hasTimestamp()) {
      hash = (37 * hash) + TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getTimestamp().hashCode();
    }
    if (hasRequestTimestamp()) {
      hash = (37 * hash) + REQUEST_TIMESTAMP_FIELD_NUMBER;
      hash = (53 * hash) + getRequestTimestamp().hashCode();
    }
    hash = (37 * hash) + PAYLOAD_FIELD_NUMBER;
    hash = (53 * hash) + getPayload().hashCode();
    if (hasInputConfiguration()) {
      hash = (37 * hash) + INPUT_CONFIGURATION_FIELD_NUMBER;
      hash = (53 * hash) + getInputConfiguration().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Same delegation to PARSER as in InputConfiguration, with the same split between
   * InvalidProtocolBufferException and IOException.
   */
  public static ConfigurationResponse parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ConfigurationResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ConfigurationResponse parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ConfigurationResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ConfigurationResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ConfigurationResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ConfigurationResponse parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static ConfigurationResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix before the message body, and returns null if the stream ends
   * before that prefix.
   */
  public static ConfigurationResponse parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static ConfigurationResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ConfigurationResponse parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static ConfigurationResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  /**
   * The default instance becomes an empty Builder without any merge.
   */
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ConfigurationResponse prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  /**
   * The default instance needs no copy, so a plain new Builder is returned.
   */
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code org.zennoren.cloud.forwarder.ConfigurationResponse}
   */
  public static final class Builder extends
      GeneratedMessageV3.Builder<Builder> implements
      ConfigurationResponseOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Services.internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Services.internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ConfigurationResponse.class, Builder.class);
    }

    /**
     * Builders are obtained through newBuilder, toBuilder or newBuilderForType.
     */
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (ConfigurationResponse
              .alwaysUseFieldBuilders) {
      }
    }
    /**
     * Resets every field to its default.
     */
    @Override
    public Builder clear() {
      super.clear();
      id_ = "";

      // A field builder is dropped rather than cleared, so a Timestamp.Builder handed out earlier
      // no longer affects this builder.
      if (timestampBuilder_ == null) {
        timestamp_ = null;
      } else {
        timestamp_ = null;
        timestampBuilder_ = null;
      }
      if (requestTimestampBuilder_ == null) {
        requestTimestamp_ = null;
      } else {
        requestTimestamp_ = null;
        requestTimestampBuilder_ = null;
      }
      payload_ = ByteString.EMPTY;

      if (inputConfigurationBuilder_ == null) {
        inputConfiguration_ = null;
      } else {
        inputConfiguration_ = null;
        inputConfigurationBuilder_ = null;
      }
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return Services.internal_static_org_zennoren_cloud_forwarder_ConfigurationResponse_descriptor;
    }

    @Override
    public ConfigurationResponse getDefaultInstanceForType() {
      return ConfigurationResponse.getDefaultInstance();
    }

    /**
     * isInitialized is always true here, so build never throws for missing fields.
     */
    @Override
    public ConfigurationResponse build() {
      ConfigurationResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    /**
     * For each message field, a field builder, once it exists, holds the current value and is
     * built now. Otherwise the plain value, possibly null, is copied. id_ is copied in whichever
     * form it currently has.
     */
    @Override
    public ConfigurationResponse buildPartial() {
      ConfigurationResponse result = new ConfigurationResponse(this);
      result.id_ = id_;
      if (timestampBuilder_ == null) {
        result.timestamp_ = timestamp_;
      } else {
        result.timestamp_ = timestampBuilder_.build();
      }
      if (requestTimestampBuilder_ == null) {
        result.requestTimestamp_ = requestTimestamp_;
      } else {
        result.requestTimestamp_ = requestTimestampBuilder_.build();
      }
      result.payload_ = payload_;
      if (inputConfigurationBuilder_ == null) {
        result.inputConfiguration_ = inputConfiguration_;
      } else {
        result.inputConfiguration_ = inputConfigurationBuilder_.build();
      }
      // Marks this builder clean, so its next change notifies a parent builder again.
      onBuilt();
      return result;
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
        Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof ConfigurationResponse) {
        return mergeFrom((ConfigurationResponse)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    /**
     * Merging the default instance returns at once. Otherwise non-default fields of other are
     * applied on top of this builder's values.
     */
    public Builder mergeFrom(ConfigurationResponse other) {
      if (other == ConfigurationResponse.getDefaultInstance()) return this;
      // An empty id counts as unset, so merging id "" into a builder holding "x" keeps "x".
      if (!other.getId().isEmpty()) {
        id_ = other.id_;
        onChanged();
      }
      // Set message fields are merged field by field rather than replaced, through mergeTimestamp
      // and the other merge methods.
      if (other.hasTimestamp()) {
        mergeTimestamp(other.getTimestamp());
      }
      if (other.hasRequestTimestamp()) {
        mergeRequestTimestamp(other.getRequestTimestamp());
      }
      if (other.getPayload() != ByteString.EMPTY) {
        setPayload(other.getPayload());
      }
      if (other.hasInputConfiguration()) {
        mergeInputConfiguration(other.getInputConfiguration());
      }
      // Unknown fields from other are added to those already held.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Parses a whole message and merges it. Even when parsing fails, the fields read before the
     * error are merged in the finally block before the exception is rethrown.
     */
    @Override
    public Builder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      ConfigurationResponse parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ConfigurationResponse) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * A String or a ByteString, as in the message; buildPartial copies whichever form is present.
     */
    private Object id_ = "";
    /**
     * <code>string id = 1;</code>
     * @return The id.
     */
    public String getId() {
      // Decodes and caches a ByteString stored by setIdBytes or by an earlier getIdBytes.
      Object ref = id_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        id_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string id = 1;</code>
     * @return The bytes for id.
     */
    public ByteString
        getIdBytes() {
      Object ref = id_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8(
                (String) ref);
        id_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string id = 1;</code>
     * @param value The id to set.
     * @return This builder for chaining.
     */
    public Builder setId(
        String value) {
      // Null is rejected; an empty string is allowed and counts as unset.
      if (value == null) {
    throw new NullPointerException();
  }

      id_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string id = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearId() {

      // Resets to the default instance's id, the empty string.
      id_ = getDefaultInstance().getId();
      onChanged();
      return this;
    }
    /**
     * <code>string id = 1;</code>
     * @param value The bytes for id to set.
     * @return This builder for chaining.
     */
    public Builder setIdBytes(
        ByteString value) {
      // Null is rejected before the UTF-8 check runs.
      if (value == null) {
    throw new NullPointerException();
  }
  // Throws IllegalArgumentException for bytes that are not valid UTF-8, so id_ always decodes
  // cleanly.
  checkByteStringIsUtf8(value);

      id_ = value;
      onChanged();
      return this;
    }

    /**
     * Plain form of field 2. It is used until a field builder is created, and is set to null from
     * then on.
     */
    private Timestamp timestamp_;
    /**
     * Once created, this field builder is the only holder of the value. Every accessor checks it
     * first.
     */
    private SingleFieldBuilderV3<
        Timestamp, Timestamp.Builder, TimestampOrBuilder> timestampBuilder_;
    /**
     * <code>.google.protobuf.Timestamp timestamp = 2;</code>
     * @return Whether the timestamp field is set.
     */
    public boolean hasTimestamp() {
      // True while either form holds a value.
      return timestampBuilder_ != null || timestamp_ != null;
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 2;</code>
     * @return The timestamp.
     */
    public Timestamp getTimestamp() {
      if (timestampBuilder_ == null) {
        return timestamp_ == null ? Timestamp.getDefaultInstance() : timestamp_;
      } else {
        return timestampBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 2;</code>
     */
    public Builder setTimestamp(Timestamp value) {
      // Without a field builder, the value is stored directly and null is rejected. With one, the
      // value goes to the field builder, which stays the holder of the field.
      if (timestampBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        timestamp_ = value;
        onChanged();
      } else {
        timestampBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 2;</code>
     */
    public Builder setTimestamp(
        Timestamp.Builder builderForValue) {
      // The given builder is built immediately, so later edits to it do not reach this field.
      if (timestampBuilder_ == null) {
        timestamp_ = builderForValue.build();
        onChanged();
      } else {
        timestampBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 2;</code>
     */
    public Builder mergeTimestamp(Timestamp value) {
      // Given an existing value, only the set fields of value overwrite it. For example, existing
      // seconds 10, nanos 5 merged with nanos 9 gives seconds 10, nanos 9. With no existing value,
      // the argument is taken as it is.
      if (timestampBuilder_ == null) {
        if (timestamp_ != null) {
          timestamp_ =
            Timestamp.newBuilder(timestamp_).mergeFrom(value).buildPartial();
        } else {
          timestamp_ = value;
        }
        onChanged();
      } else {
        timestampBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 2;</code>
     */
    public Builder clearTimestamp() {
      // Dropping the field builder also detaches any Timestamp.Builder handed out before.
      if (timestampBuilder_ == null) {
        timestamp_ = null;
        onChanged();
      } else {
        timestamp_ = null;
        timestampBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 2;</code>
     */
    public Timestamp.Builder getTimestampBuilder() {

      // Switches the field to builder form, so edits through the returned builder show up in
      // getTimestamp and buildPartial. hasTimestamp becomes true even if nothing is ever set on
      // the returned builder.
      onChanged();
      return getTimestampFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 2;</code>
     */
    public TimestampOrBuilder getTimestampOrBuilder() {
      if (timestampBuilder_ != null) {
        return timestampBuilder_.getMessageOrBuilder();
      } else {
        return timestamp_ == null ?
            Timestamp.getDefaultInstance() : timestamp_;
      }
    }
    /**
     * <code>.google.protobuf.Timestamp timestamp = 2;</code>
     */
    private SingleFieldBuilderV3<
        Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getTimestampFieldBuilder() {
      // Seeds the field builder with the current value, or with the default instance when unset.
      // This builder is registered as its parent so nested edits propagate. The plain field is
      // then cleared, leaving a single holder.
      if (timestampBuilder_ == null) {
        timestampBuilder_ = new SingleFieldBuilderV3<
            Timestamp, Timestamp.Builder, TimestampOrBuilder>(
                getTimestamp(),
                getParentForChildren(),
                isClean());
        timestamp_ = null;
      }
      return timestampBuilder_;
    }

    /**
     * Field 3 uses the same two-form scheme as timestamp_ and timestampBuilder_.
     */
    private Timestamp requestTimestamp_;
    private SingleFieldBuilderV3<
        Timestamp, Timestamp.Builder, TimestampOrBuilder> requestTimestampBuilder_;
    /**
     * <code>.google.protobuf.Timestamp request_timestamp = 3;</code>
     * @return Whether the requestTimestamp field is set.
     */
    public boolean hasRequestTimestamp() {
      // True while either form holds a value, including right after getRequestTimestampBuilder.
      return requestTimestampBuilder_ != null || requestTimestamp_ != null;
    }
    /**
     * <code>.google.protobuf.Timestamp request_timestamp = 3;</code>
     * @return The requestTimestamp.
     */
    public Timestamp getRequestTimestamp() {
      if (requestTimestampBuilder_ == null) {
        return requestTimestamp_ == null ? Timestamp.getDefaultInstance() : requestTimestamp_;
      } else {
        return requestTimestampBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.Timestamp request_timestamp = 3;</code>
     */
    public Builder setRequestTimestamp(Timestamp value) {
      // Stored directly when no field builder exists. Otherwise the value is handed to the field
      // builder.
      if (requestTimestampBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        requestTimestamp_ = value;
        onChanged();
      } else {
        requestTimestampBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Timestamp request_timestamp = 3;</code>
     */
    public Builder setRequestTimestamp(
        Timestamp.Builder builderForValue) {
      if (requestTimestampBuilder_ == null) {
        requestTimestamp_ = builderForValue.build();
        onChanged();
      } else {
        requestTimestampBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Timestamp request_timestamp = 3;</code>
     */
    public Builder mergeRequestTimestamp(Timestamp value) {
      // Merges field by field into an existing value, or takes value as it is when unset.
      if (requestTimestampBuilder_ == null) {
        if (requestTimestamp_ != null) {
          requestTimestamp_ =
            Timestamp.newBuilder(requestTimestamp_).mergeFrom(value).buildPartial();
        } else {
          requestTimestamp_ = value;
        }
        onChanged();
      } else {
        requestTimestampBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Timestamp request_timestamp = 3;</code>
     */
    public Builder clearRequestTimestamp() {
      if (requestTimestampBuilder_ == null) {
        requestTimestamp_ = null;
        onChanged();
      } else {
        requestTimestamp_ = null;
        requestTimestampBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Timestamp request_timestamp = 3;</code>
     */
    public Timestamp.Builder getRequestTimestampBuilder() {

      // Notifies the parent, then switches field 3 to builder form, which makes
      // hasRequestTimestamp true.
      onChanged();
      return getRequestTimestampFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.Timestamp request_timestamp = 3;</code>
     */
    public TimestampOrBuilder getRequestTimestampOrBuilder() {
      if (requestTimestampBuilder_ != null) {
        return requestTimestampBuilder_.getMessageOrBuilder();
      } else {
        return requestTimestamp_ == null ?
            Timestamp.getDefaultInstance() : requestTimestamp_;
      }
    }
    /**
     * <code>.google.protobuf.Timestamp request_timestamp = 3;</code>
     */
    private SingleFieldBuilderV3<
        Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getRequestTimestampFieldBuilder() {
      // Seeds from the current value or the default instance, then clears the plain field.
      if (requestTimestampBuilder_ == null) {
        requestTimestampBuilder_ = new SingleFieldBuilderV3<
            Timestamp, Timestamp.Builder, TimestampOrBuilder>(
                getRequestTimestamp(),
                getParentForChildren(),
                isClean());
        requestTimestamp_ = null;
      }
      return requestTimestampBuilder_;
    }

    /**
     * Never null; setPayload rejects null, and clearPayload restores the empty default.
     */
    private ByteString payload_ = ByteString.EMPTY;
    /**
     * <code>bytes payload = 4 [deprecated = true];</code>
     * @return The payload.
     */
    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public ByteString getPayload() {
      return payload_;
    }
    /**
     * <code>bytes payload = 4 [deprecated = true];</code>
     * @param value The payload to set.
     * @return This builder for chaining.
     */
    @Deprecated
    public Builder setPayload(ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }

      payload_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bytes payload = 4 [deprecated = true];</code>
     * @return This builder for chaining.
     */
    @Deprecated
    public Builder clearPayload() {

      payload_ = getDefaultInstance().getPayload();
      onChanged();
      return this;
    }

    /**
     * Field 5 uses the same two-form scheme as the timestamps.
     */
    private InputConfiguration inputConfiguration_;
    private SingleFieldBuilderV3<
        InputConfiguration, InputConfiguration.Builder, InputConfigurationOrBuilder> inputConfigurationBuilder_;
    /**
     * <code>.org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration input_configuration = 5;</code>
     * @return Whether the inputConfiguration field is set.
     */
    public boolean hasInputConfiguration() {
      // True while either the plain value or a field builder exists.
      return inputConfigurationBuilder_ != null || inputConfiguration_ != null;
    }
    /**
     * <code>.org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration input_configuration = 5;</code>
     * @return The inputConfiguration.
     */
    public InputConfiguration getInputConfiguration() {
      if (inputConfigurationBuilder_ == null) {
        return inputConfiguration_ == null ? InputConfiguration.getDefaultInstance() : inputConfiguration_;
      } else {
        return inputConfigurationBuilder_.getMessage();
      }
    }
    /**
     * <code>.org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration input_configuration = 5;</code>
     */
    public Builder setInputConfiguration(InputConfiguration value) {
      if (inputConfigurationBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        inputConfiguration_ = value;
        onChanged();
      } else {
        inputConfigurationBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration input_configuration = 5;</code>
     */
    public Builder setInputConfiguration(
        InputConfiguration.Builder builderForValue) {
      if (inputConfigurationBuilder_ == null) {
        inputConfiguration_ = builderForValue.build();
        onChanged();
      } else {
        inputConfigurationBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration input_configuration = 5;</code>
     */
    public Builder mergeInputConfiguration(InputConfiguration value) {
      // Combines values through InputConfiguration's own merge. value's non-default bytes replace
      // the existing ones, and its map entries are laid over the existing map.
      if (inputConfigurationBuilder_ == null) {
        if (inputConfiguration_ != null) {
          inputConfiguration_ =
            InputConfiguration.newBuilder(inputConfiguration_).mergeFrom(value).buildPartial();
        } else {
          inputConfiguration_ = value;
        }
        onChanged();
      } else {
        inputConfigurationBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration input_configuration = 5;</code>
     */
    public Builder clearInputConfiguration() {
      if (inputConfigurationBuilder_ == null) {
        inputConfiguration_ = null;
        onChanged();
      } else {
        inputConfiguration_ = null;
        inputConfigurationBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration input_configuration = 5;</code>
     */
    public InputConfiguration.Builder getInputConfigurationBuilder() {

      // Switches field 5 to builder form. Edits to the returned builder show up in this builder's
      // getInputConfiguration.
      onChanged();
      return getInputConfigurationFieldBuilder().getBuilder();
    }
    /**
     * <code>.org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration input_configuration = 5;</code>
     */
    public InputConfigurationOrBuilder getInputConfigurationOrBuilder() {
      if (inputConfigurationBuilder_ != null) {
        return inputConfigurationBuilder_.getMessageOrBuilder();
      } else {
        return inputConfiguration_ == null ?
            InputConfiguration.getDefaultInstance() : inputConfiguration_;
      }
    }
    /**
     * <code>.org.zennoren.cloud.forwarder.ConfigurationResponse.InputConfiguration input_configuration = 5;</code>
     */
    private SingleFieldBuilderV3<
        InputConfiguration, InputConfiguration.Builder, InputConfigurationOrBuilder>
        getInputConfigurationFieldBuilder() {
      // Seeds the field builder from the current value or the default instance, registers this
      // builder as parent, and clears the plain field.
      if (inputConfigurationBuilder_ == null) {
        inputConfigurationBuilder_ = new SingleFieldBuilderV3<
            InputConfiguration, InputConfiguration.Builder, InputConfigurationOrBuilder>(
                getInputConfiguration(),
                getParentForChildren(),
                isClean());
        inputConfiguration_ = null;
      }
      return inputConfigurationBuilder_;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }
  }

  /**
   * Shared all-default instance. Its id and payload are empty and its message fields are null.
   */
  private static final ConfigurationResponse DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new ConfigurationResponse();
  }

  /**
   * Also returned by every getter of an unset ConfigurationResponse field elsewhere in the program
   * that uses this type as a nested message.
   */
  public static ConfigurationResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Every parse of this type runs through the stream constructor, and AbstractParser supplies the
   * other input forms on top of parsePartialFrom.
   */
  private static final Parser<ConfigurationResponse>
      PARSER = new AbstractParser<ConfigurationResponse>() {
    @Override
    public ConfigurationResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new ConfigurationResponse(input, extensionRegistry);
    }
  };

  /**
   * The same parser instance is returned every time.
   */
  public static Parser<ConfigurationResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<ConfigurationResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public ConfigurationResponse getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

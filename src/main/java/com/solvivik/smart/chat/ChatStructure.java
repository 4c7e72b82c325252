/*
 * Defines a protocol buffer message with seven optional fields: five strings and two 64-bit
 * integers. It also holds the static type description that the protobuf runtime uses for
 * reflection. Bytes come in through the static parseFrom methods, which all go through PARSER to
 * the private parsing constructor, and go out through writeTo, whose byte count getSerializedSize
 * works out. Messages never change once built: a Builder records values and presence bits, and
 * buildPartial copies both into a new message. Message and builder each keep presence in their own
 * bitField0_, and writing, equality and hashing consider only fields whose bit is set.
 */
package com.solvivik.smart.chat;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

public final class ChatStructure {
  /**
   * Only static members are used, and the private constructor stops the outer class from being
   * instantiated.
   */
  private ChatStructure() {}

  /**
   * Read interface shared by ChatMessage and its Builder; it adds no members beyond
   * MessageOrBuilder.
   */
  public interface ChatMessageOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * <pre>
   *chat消息
   * </pre>
   */
  public  static final class ChatMessage extends
      GeneratedMessageV3 implements
      ChatMessageOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use ChatMessage.newBuilder() to construct.
    private ChatMessage(GeneratedMessageV3.Builder<?> builder) {
      // Used by Builder.buildPartial, which assigns every field and the presence bits on the new
      // instance after this call returns.
      super(builder);
    }
    /**
     * Starts every field at its proto default (empty string or zero) with no presence bits set;
     * DEFAULT_INSTANCE and the parsing constructor both begin here.
     */
    private ChatMessage() {
      sendUserId_ = "";
      recverUserId_ = "";
      recverType_ = "";
      msgType_ = "";
      content_ = "";
      msgId_ = 0L;
      sendTime_ = 0L;
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      // Returns tags read during parsing that matched no known field; writeTo emits them again
      // unchanged.
      return this.unknownFields;
    }
    /**
     * Reads tags until the end of input (tag 0) and fills the matching fields, setting each
     * field's presence bit as it goes; a field seen twice keeps its last value.
     */
    private ChatMessage(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Calling this() first gives every unread field its default, so the message is complete even
      // if the input ends early.
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // Each tag packs the field number and wire type as (number << 3) | type; for example 10
          // = (1 << 3) | 2 is field 1 as length-delimited bytes, and 48 = (6 << 3) | 0 is field 6
          // as a varint.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // String fields are stored as the raw ByteString and decoded only when a getter
              // first asks, so invalid UTF-8 does not fail the parse.
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              sendUserId_ = bs;
              break;
            }
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              recverUserId_ = bs;
              break;
            }
            case 26: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              recverType_ = bs;
              break;
            }
            case 34: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              msgType_ = bs;
              break;
            }
            case 42: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000010;
              content_ = bs;
              break;
            }
            case 48: {
              bitField0_ |= 0x00000020;
              // readInt64 reads a varint; negative values take ten bytes on the wire.
              msgId_ = input.readInt64();
              break;
            }
            case 56: {
              bitField0_ |= 0x00000040;
              sendTime_ = input.readInt64();
              break;
            }
            default: {
              // Unrecognised tags are copied into unknownFields; parseUnknownField returns false
              // for an end-group tag, which also ends the loop.
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaching this partly filled message lets callers such as Builder.mergeFrom recover the
        // fields read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Plain I/O failures are wrapped so callers see one exception type, again with the partial
        // message attached.
        throw new InvalidProtocolBufferException(
            e).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure, so even a partial message carries the unknown fields
        // collected so far.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Returns the type description assigned in the outer class's static block.
      return ChatStructure.descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Lookup of accessor methods by field name happens on first use and is cached by the table;
      // reflective get and set rely on it.
      return ChatStructure.fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ChatMessage.class, Builder.class);
    }

    /**
     * Presence bits, one per field in field-number order: 0x01 for field 1 up to 0x40 for field 7.
     * A clear bit means the field is absent, and writing, comparing and hashing then skip it.
     */
    private int bitField0_;
    /**
     * Wire field numbers; they match the cases in the parsing constructor and the numbers passed
     * in writeTo.
     */
    public static final int SENDUSERID_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; the getters convert between the two on demand and
     * cache the result, and volatile makes that swap visible to other threads.
     */
    private volatile Object sendUserId_;
    /**
     * <pre>
     *发送方用户
     * </pre>
     *
     * @return Whether the sendUserId field is set.
     */
    public boolean hasSendUserId() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <pre>
     *发送方用户
     * </pre>
     *
     * @return The sendUserId.
     */
    public String getSendUserId() {
      // Decodes the stored bytes on the first call. The String replaces the bytes only when they
      // are valid UTF-8, so invalid input is decoded again on every call and may come back with
      // replacement characters.
      Object ref = sendUserId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          sendUserId_ = s;
        }
        return s;
      }
    }
    /**
     * <pre>
     *发送方用户
     * </pre>
     *
     * @return The bytes for sendUserId.
     */
    public ByteString
        getSendUserIdBytes() {
      // Encodes a held String to UTF-8 once and stores the ByteString back, so later calls and
      // writeTo reuse the same bytes.
      Object ref = sendUserId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        sendUserId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int RECVERUSERID_FIELD_NUMBER = 2;
    private volatile Object recverUserId_;
    /**
     * <pre>
     *呼入用户
     * </pre>
     *
     * @return Whether the recverUserId field is set.
     */
    public boolean hasRecverUserId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <pre>
     *呼入用户
     * </pre>
     *
     * @return The recverUserId.
     */
    public String getRecverUserId() {
      // Same decode-and-cache scheme as getSendUserId, applied to the field 2 slot.
      Object ref = recverUserId_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          recverUserId_ = s;
        }
        return s;
      }
    }
    /**
     * <pre>
     *呼入用户
     * </pre>
     *
     * @return The bytes for recverUserId.
     */
    public ByteString
        getRecverUserIdBytes() {
      Object ref = recverUserId_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        recverUserId_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int RECVERTYPE_FIELD_NUMBER = 3;
    private volatile Object recverType_;
    /**
     * <pre>
     *发送类型
     * </pre>
     *
     * @return Whether the recverType field is set.
     */
    public boolean hasRecverType() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <pre>
     *发送类型
     * </pre>
     *
     * @return The recverType.
     */
    public String getRecverType() {
      // Same decode-and-cache scheme, for field 3.
      Object ref = recverType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          recverType_ = s;
        }
        return s;
      }
    }
    /**
     * <pre>
     *发送类型
     * </pre>
     *
     * @return The bytes for recverType.
     */
    public ByteString
        getRecverTypeBytes() {
      Object ref = recverType_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        recverType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MSGTYPE_FIELD_NUMBER = 4;
    private volatile Object msgType_;
    /**
     * <pre>
     *消息类型
     * </pre>
     *
     * @return Whether the msgType field is set.
     */
    public boolean hasMsgType() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <pre>
     *消息类型
     * </pre>
     *
     * @return The msgType.
     */
    public String getMsgType() {
      // Same decode-and-cache scheme, for field 4.
      Object ref = msgType_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          msgType_ = s;
        }
        return s;
      }
    }
    /**
     * <pre>
     *消息类型
     * </pre>
     *
     * @return The bytes for msgType.
     */
    public ByteString
        getMsgTypeBytes() {
      Object ref = msgType_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        msgType_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int CONTENT_FIELD_NUMBER = 5;
    private volatile Object content_;
    /**
     * <pre>
     *消息内容
     * </pre>
     *
     * @return Whether the content field is set.
     */
    public boolean hasContent() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <pre>
     *消息内容
     * </pre>
     *
     * @return The content.
     */
    public String getContent() {
      // Same decode-and-cache scheme, for field 5.
      Object ref = content_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          content_ = s;
        }
        return s;
      }
    }
    /**
     * <pre>
     *消息内容
     * </pre>
     *
     * @return The bytes for content.
     */
    public ByteString
        getContentBytes() {
      Object ref = content_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        content_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MSGID_FIELD_NUMBER = 6;
    /**
     * Stored directly with no conversion. An unset field reads as 0, just like one set to 0, and
     * only hasMsgId tells the two apart.
     */
    private long msgId_;
    /**
     * <pre>
     *消息Id
     * </pre>
     *
     * @return Whether the msgId field is set.
     */
    public boolean hasMsgId() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * <pre>
     *消息Id
     * </pre>
     *
     * @return The msgId.
     */
    public long getMsgId() {
      return msgId_;
    }

    public static final int SENDTIME_FIELD_NUMBER = 7;
    /**
     * Same as msgId_: reads 0 when absent, so check hasSendTime to tell absent from an explicit 0.
     */
    private long sendTime_;
    /**
     * <pre>
     *发送时间
     * </pre>
     *
     * @return Whether the sendTime field is set.
     */
    public boolean hasSendTime() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }
    /**
     * <pre>
     *发送时间
     * </pre>
     *
     * @return The sendTime.
     */
    public long getSendTime() {
      return sendTime_;
    }

    /**
     * Caches the answer of isInitialized: -1 means not yet checked, 1 means checked and true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // No field is required, so the check succeeds and the answer is stored for later calls.
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Fields are written in ascending field number, each only if its presence bit is set;
      // writeString accepts the field whether it holds a String or a ByteString.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        GeneratedMessageV3.writeString(output, 1, sendUserId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        GeneratedMessageV3.writeString(output, 2, recverUserId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        GeneratedMessageV3.writeString(output, 3, recverType_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        GeneratedMessageV3.writeString(output, 4, msgType_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        GeneratedMessageV3.writeString(output, 5, content_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeInt64(6, msgId_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeInt64(7, sendTime_);
      }
      // Unknown fields from parsing go last, so a parse-then-write round trip keeps data this type
      // does not recognise.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize starts at -1; once computed, the size is reused, which holds because the
      // message does not change after construction.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // A string field costs one tag byte, a length varint and the UTF-8 bytes; for example
        // "abc" as field 1 is 1 + 1 + 3 = 5 bytes.
        size += GeneratedMessageV3.computeStringSize(1, sendUserId_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += GeneratedMessageV3.computeStringSize(2, recverUserId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += GeneratedMessageV3.computeStringSize(3, recverType_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += GeneratedMessageV3.computeStringSize(4, msgType_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += GeneratedMessageV3.computeStringSize(5, content_);
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        // An int64 costs one tag byte plus its varint: a msgId of 5 gives 1 + 1 = 2 bytes, while
        // any negative value gives 1 + 10 = 11.
        size += CodedOutputStream
          .computeInt64Size(6, msgId_);
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
          .computeInt64Size(7, sendTime_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      // Identity check first; other ChatMessage instances are compared field by field below, and
      // other types go to the superclass comparison.
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof ChatMessage)) {
        return super.equals(obj);
      }
      ChatMessage other = (ChatMessage) obj;

      // Presence must match before values are compared, so an absent field never equals a field
      // set to its default, even though both read as "" or 0.
      if (hasSendUserId() != other.hasSendUserId()) return false;
      if (hasSendUserId()) {
        // Strings are compared after decoding, so a message holding bytes and one holding the
        // equal String match.
        if (!getSendUserId()
            .equals(other.getSendUserId())) return false;
      }
      if (hasRecverUserId() != other.hasRecverUserId()) return false;
      if (hasRecverUserId()) {
        if (!getRecverUserId()
            .equals(other.getRecverUserId())) return false;
      }
      if (hasRecverType() != other.hasRecverType()) return false;
      if (hasRecverType()) {
        if (!getRecverType()
            .equals(other.getRecverType())) return false;
      }
      if (hasMsgType() != other.hasMsgType()) return false;
      if (hasMsgType()) {
        if (!getMsgType()
            .equals(other.getMsgType())) return false;
      }
      if (hasContent() != other.hasContent()) return false;
      if (hasContent()) {
        if (!getContent()
            .equals(other.getContent())) return false;
      }
      if (hasMsgId() != other.hasMsgId()) return false;
      if (hasMsgId()) {
        if (getMsgId()
            != other.getMsgId()) return false;
      }
      if (hasSendTime() != other.hasSendTime()) return false;
      if (hasSendTime()) {
        if (getSendTime()
            != other.getSendTime()) return false;
      }
      // Unknown fields take part too, so two messages parsed from inputs with different
      // unrecognised tags are not equal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // memoizedHashCode is 0 until the first computation; after that the stored value is
      // returned.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // The descriptor's hash seeds the result, so the message type itself contributes to the
      // hash.
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasSendUserId()) {
        // Each present field adds its number and then its value with different multipliers, so the
        // same value in two different fields hashes differently; absent fields add nothing, in
        // line with equals.
        hash = (37 * hash) + SENDUSERID_FIELD_NUMBER;
        hash = (53 * hash) + getSendUserId().hashCode();
      }
      if (hasRecverUserId()) {
        hash = (37 * hash) + RECVERUSERID_FIELD_NUMBER;
        hash = (53 * hash) + getRecverUserId().hashCode();
      }
      if (hasRecverType()) {
        hash = (37 * hash) + RECVERTYPE_FIELD_NUMBER;
        hash = (53 * hash) + getRecverType().hashCode();
      }
      if (hasMsgType()) {
        hash = (37 * hash) + MSGTYPE_FIELD_NUMBER;
        hash = (53 * hash) + getMsgType().hashCode();
      }
      if (hasContent()) {
        hash = (37 * hash) + CONTENT_FIELD_NUMBER;
        hash = (53 * hash) + getContent().hashCode();
      }
      if (hasMsgId()) {
        hash = (37 * hash) + MSGID_FIELD_NUMBER;
        // Internal.hashLong folds the 64-bit value into an int.
        hash = (53 * hash) + Internal.hashLong(
            getMsgId());
      }
      if (hasSendTime()) {
        hash = (37 * hash) + SENDTIME_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getSendTime());
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static ChatMessage parseFrom(
        java.nio.ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Every byte-based parseFrom goes to PARSER, which runs the parsing constructor and throws
      // InvalidProtocolBufferException on malformed input.
      return PARSER.parseFrom(data);
    }
    public static ChatMessage parseFrom(
        java.nio.ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChatMessage parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ChatMessage parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChatMessage parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static ChatMessage parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static ChatMessage parseFrom(InputStream input)
        throws IOException {
      // Stream variants use parseWithIOException so that a real read failure comes out as
      // IOException rather than a protocol error.
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static ChatMessage parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static ChatMessage parseDelimitedFrom(InputStream input)
        throws IOException {
      // Reads a varint length prefix first, then exactly that many bytes as one message, so
      // several messages can follow each other in one stream.
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static ChatMessage parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static ChatMessage parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static ChatMessage parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // Builders start from the default instance, so every field begins unset.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(ChatMessage prototype) {
      // Merges only the fields that are present in prototype into a fresh builder.
      return DEFAULT_INSTANCE.toBuilder().mergeFromChatMessage(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The default instance has nothing to copy, so a plain builder is returned without merging.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFromChatMessage(this);
    }

    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      // A builder with a parent notifies that parent through onChanged whenever it is modified.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * <pre>
     *chat消息
     * </pre>
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        ChatMessageOrBuilder {
      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        // Same accessor table as the message, so reflective access works the same on both.
        return ChatStructure.fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                ChatMessage.class, Builder.class);
      }

      // Construct using com.solvivik.smart.chat.ChatStructure.ChatMessage.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        // The body is empty: this type has no message-typed fields, so there are no nested field
        // builders to create.
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return ChatStructure.descriptor;
      }

      @Override
      public ChatMessage getDefaultInstanceForType() {
        return ChatMessage.getDefaultInstance();
      }

      @Override
      public ChatMessage build() {
        // Differs from buildPartial only by the isInitialized check, which passes here because no
        // field is required.
        ChatMessage result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public ChatMessage buildPartial() {
        // Copies every value whether set or not; unset fields still hold their defaults, and only
        // the presence bits decide what is set. For example, after only setMsgId(7), to_bitField0_
        // is 0x20 and the other six fields keep "" or 0.
        ChatMessage result = new ChatMessage(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.sendUserId_ = sendUserId_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.recverUserId_ = recverUserId_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.recverType_ = recverType_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.msgType_ = msgType_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.content_ = content_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.msgId_ = msgId_;
        if (((from_bitField0_ & 0x00000040) == 0x00000040)) {
          to_bitField0_ |= 0x00000040;
        }
        result.sendTime_ = sendTime_;
        result.bitField0_ = to_bitField0_;
        // Tells the builder base class that a message was produced from the current state.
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
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        // A ChatMessage takes the direct path that copies fields and bits; any other Message goes
        // through the superclass's descriptor-driven merge.
        if (other instanceof ChatMessage) {
          return mergeFromChatMessage((ChatMessage)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFromChatMessage(ChatMessage other) {
        // Merging the default instance would change nothing, so it returns at once.
        if (other == ChatMessage.getDefaultInstance()) return this;
        if (other.hasSendUserId()) {
          bitField0_ |= 0x00000001;
          // The stored object, String or ByteString, is shared as is without decoding; both are
          // immutable.
          sendUserId_ = other.sendUserId_;
          onChanged();
        }
        if (other.hasRecverUserId()) {
          bitField0_ |= 0x00000002;
          recverUserId_ = other.recverUserId_;
          onChanged();
        }
        if (other.hasRecverType()) {
          bitField0_ |= 0x00000004;
          recverType_ = other.recverType_;
          onChanged();
        }
        if (other.hasMsgType()) {
          bitField0_ |= 0x00000008;
          msgType_ = other.msgType_;
          onChanged();
        }
        if (other.hasContent()) {
          bitField0_ |= 0x00000010;
          content_ = other.content_;
          onChanged();
        }
        if (other.hasMsgId()) {
          // Numeric fields go through the setters, which set the presence bit and call onChanged
          // themselves.
          setMsgId(other.getMsgId());
        }
        if (other.hasSendTime()) {
          setSendTime(other.getSendTime());
        }
        // Unknown fields are added to the builder's own rather than replacing them.
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // No field is required, so a builder can always build.
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        ChatMessage parsedMessage = null;
        try {
          // Parses a separate message and then merges it, so values already in the builder are
          // overwritten only by fields present in the input.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // On a parse error the fields read so far are still merged in the finally block before
          // the underlying exception is rethrown.
          parsedMessage = (ChatMessage) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFromChatMessage(parsedMessage);
          }
        }
        return this;
      }
      /**
       * The builder's own presence bits, with the same masks as the message; buildPartial copies
       * them across.
       */
      private int bitField0_;

      /**
       * Starts as an empty string and may later hold a ByteString shared by mergeFromChatMessage.
       */
      private Object sendUserId_ = "";
      /**
       * <pre>
       *发送方用户
       * </pre>
       *
       * @param value The sendUserId to set.
       * @return This builder for chaining.
       */
      public Builder setSendUserId(
          String value) {
        // Null is rejected with NullPointerException before any state changes.
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000001;
        sendUserId_ = value;
        onChanged();
        return this;
      }

      private Object recverUserId_ = "";
      /**
       * <pre>
       *呼入用户
       * </pre>
       *
       * @param value The recverUserId to set.
       * @return This builder for chaining.
       */
      public Builder setRecverUserId(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000002;
        recverUserId_ = value;
        onChanged();
        return this;
      }

      private Object recverType_ = "";
      /**
       * <pre>
       *发送类型
       * </pre>
       *
       * @param value The recverType to set.
       * @return This builder for chaining.
       */
      public Builder setRecverType(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000004;
        recverType_ = value;
        onChanged();
        return this;
      }

      private Object msgType_ = "";
      /**
       * <pre>
       *消息类型
       * </pre>
       *
       * @param value The msgType to set.
       * @return This builder for chaining.
       */
      public Builder setMsgType(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000008;
        msgType_ = value;
        onChanged();
        return this;
      }

      private Object content_ = "";
      /**
       * <pre>
       *消息内容
       * </pre>
       *
       * @param value The content to set.
       * @return This builder for chaining.
       */
      public Builder setContent(
          String value) {
        if (value == null) { throw new NullPointerException(); }
        bitField0_ |= 0x00000010;
        content_ = value;
        onChanged();
        return this;
      }

      private long msgId_ ;
      /**
       * <pre>
       *消息Id
       * </pre>
       *
       * @param value The msgId to set.
       * @return This builder for chaining.
       */
      public Builder setMsgId(long value) {
        // Sets presence bit 0x20 even when the value is 0, so hasMsgId becomes true and the 0 is
        // written on the wire.
        bitField0_ |= 0x00000020;
        msgId_ = value;
        onChanged();
        return this;
      }

      private long sendTime_ ;
      /**
       * <pre>
       *发送时间
       * </pre>
       *
       * @param value The sendTime to set.
       * @return This builder for chaining.
       */
      public Builder setSendTime(long value) {
        // Sets presence bit 0x40 regardless of value, so an explicit 0 still counts as present.
        bitField0_ |= 0x00000040;
        sendTime_ = value;
        onChanged();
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

    private static final ChatMessage DEFAULT_INSTANCE;
    static {
      // Shared empty instance with no presence bits; getDefaultInstance, newBuilder, toBuilder and
      // the merge shortcut all start from it or compare against it.
      DEFAULT_INSTANCE = new ChatMessage();
    }

    public static ChatMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every static parse method goes through this parser, which builds each message with the
     * parsing constructor; parser() and getParserForType return this same object.
     */
    @Deprecated public static final Parser<ChatMessage>
        PARSER = new AbstractParser<ChatMessage>() {
      @Override
      public ChatMessage parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new ChatMessage(input, extensionRegistry);
      }
    };

    public static Parser<ChatMessage> parser() {
      return PARSER;
    }

    @Override
    public Parser<ChatMessage> getParserForType() {
      return PARSER;
    }

    @Override
    public ChatMessage getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }


  /**
   * The message's type description and its reflection accessor table are each assigned once in the
   * static block below.
   */
  private static final Descriptors.Descriptor
    descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getFileDescriptor() {
    return fileDescriptor;
  }
  /**
   * Not final because it is assigned inside the assigner callback rather than directly in the
   * static block.
   */
  private static  Descriptors.FileDescriptor
      fileDescriptor;
  static {
    String[] descriptorData = {
      ""
    };
    // The runtime calls this callback with the built file description; storing it here is what
    // makes getFileDescriptor usable a few lines below. Returning null registers no extensions.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @Override
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            fileDescriptor = root;
            return null;
          }
        };
    // Builds the file description from the serialized descriptor data with no dependency files,
    // and then invokes the assigner above.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        }, assigner);
    // Must run after the build call has set fileDescriptor; it takes the first message type in the
    // file as this class's descriptor.
    descriptor =
      getFileDescriptor().getMessageTypes()
        .get(0);
    // The names are accessor stems in field-number order; the table later finds methods such as
    // getSendUserId and setMsgId by these names, so a renamed accessor needs this list updated to
    // match.
    fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        descriptor,
        new String[] { "SendUserId", "RecverUserId", "RecverType", "MsgType", "Content", "MsgId", "SendTime", });
  }

}

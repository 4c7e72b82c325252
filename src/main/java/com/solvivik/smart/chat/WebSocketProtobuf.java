/*
 * Defines one protobuf message with six optional fields (an int type, a long timestamp, three
 * strings and a bytes payload), plus a builder, and converts it to and from the protobuf wire
 * format. A static initializer builds the file descriptor and a field accessor table that the
 * message and builder share for reflective access. Decoding goes through PARSER into a constructor
 * that reads tags until end of input and sets one presence bit per field. Encoding, size, equality
 * and hashing look only at fields whose bit is set. A Builder collects values and bits, and
 * buildPartial copies them into a new message.
 */
package com.solvivik.smart.chat;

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
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Holds only static state and nested types; the private constructor keeps it from being
 * instantiated.
 */
public final class WebSocketProtobuf {
    /**
     * Descriptor of the single message type, shared by CommonMessage.getDescriptor and
     * Builder.getDescriptorForType for reflection.
     */
    private static final Descriptors.Descriptor messageDescriptor;
    /**
     * Shared by message and builder; it resolves its reflective accessors lazily, on the first
     * internalGetFieldAccessorTable call.
     */
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;
    /**
     * Not final because it is assigned inside the assigner callback while the static block runs,
     * before getFileDescriptor is first read.
     */
    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = {""};
        // The library calls this back with the built root descriptor; returning null means no
        // extension registry has to be filled in.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        fileDescriptor = root;
                        return null;
                    }

                };
        // No dependency descriptors are passed, so the file descriptor cannot refer to types
        // declared in other files.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,  new Descriptors.FileDescriptor[0],  assigner);
        // Must run after the call above, since fileDescriptor is only set once the callback has
        // fired; index 0 takes the first message type declared in the file.
        messageDescriptor = getFileDescriptor().getMessageTypes()
                .get(0);
        // One name per field in descriptor field order; the accessor table uses them to find the
        // has/get/set methods by reflection.
        String[] fieldNames = {
                "Type",
                "Timestamp",
                "Token",
                "Code",
                "Msg",
                "Data"
        };
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(messageDescriptor,  fieldNames);
    }

    private WebSocketProtobuf() {
    }

    /**
     * Non-null once the class has finished static initialization.
     */
    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    /**
     * Field presence lives in bitField0_. A field that was never set reads as its default, but its
     * has method returns false and the field is not written.
     */
    public static  final class  CommonMessage
            extends GeneratedMessageV3
            implements CommonMessageOrBuilder {
        /**
         * Wire tags are built from these numbers: field 3 with the length-delimited wire type 2
         * gives 3 << 3 | 2 = 26, the value matched in the parsing constructor.
         */
        public static final int TYPE_FIELD_NUMBER = 1;
        public static final int TIMESTAMP_FIELD_NUMBER = 2;
        public static final int TOKEN_FIELD_NUMBER = 3;
        public static final int CODE_FIELD_NUMBER = 4;
        public static final int MSG_FIELD_NUMBER = 5;
        public static final int DATA_FIELD_NUMBER = 6;
        private static final long serialVersionUID = 0L;

        /**
         * parsePartialFrom skips the initialization check; the parser's parseFrom methods run it
         * afterwards.
         */
        @Deprecated
         public static final Parser<CommonMessage> PARSER = (Parser<CommonMessage>) new AbstractParser<CommonMessage>() {
            public WebSocketProtobuf.CommonMessage parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return  new WebSocketProtobuf.CommonMessage(input,  extensionRegistryLite);
            }

        };
        /**
         * All fields are at their defaults and no presence bit is set; toBuilder and
         * mergeFromCommonMessage compare against it by identity.
         */
        private static final  CommonMessage defaultInstance = new CommonMessage();

        /**
         * Presence bits: 0x1 type, 0x2 timestamp, 0x4 token, 0x8 code, 0x10 msg, 0x20 data, in
         * field-number order.
         */
        private int bitField0_;
        private int type_;
        private long timestamp_;
        /**
         * Holds either a String or the raw ByteString read from the wire; volatile so a cached
         * conversion made by one thread is seen by others.
         */
        private volatile Object token_;
        private volatile Object code_;
        private volatile Object msg_;
        /**
         * Never converted between forms, so it stays a ByteString and needs no volatile.
         */
        private ByteString data_;
        /**
         * -1 means not yet computed, 1 means initialized.
         */
        private byte memoizedIsInitialized = -1;

        public static CommonMessage getDefaultInstance() {
            return defaultInstance;
        }

        public CommonMessage getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return WebSocketProtobuf.messageDescriptor;
        }

        /**
         * Called on every reflective access; the table itself tracks whether its accessors have
         * already been set up.
         */
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            GeneratedMessageV3.FieldAccessorTable table = WebSocketProtobuf.fieldAccessorTable;
            table.ensureFieldAccessorsInitialized(WebSocketProtobuf.CommonMessage.class, WebSocketProtobuf.CommonMessage.Builder.class);

            return table;
        }

        public Parser<CommonMessage> getParserForType() {
            return PARSER;
        }

        /**
         * Sets defaults but leaves bitField0_ at 0, so every has method returns false on a fresh
         * instance.
         */
        private CommonMessage() {
            this.type_ = 0;
            this.timestamp_ = 0L;
            this.token_ = "";
            this.code_ = "";
            this.msg_ = "";
            this.data_ = ByteString.EMPTY;
        }

        /**
         * Used only by buildPartial, which assigns the fields and presence bits right after this
         * returns.
         */
        private CommonMessage(GeneratedMessageV3.Builder<?>
                                      builder) {
            super(builder);
        }

        public boolean hasType() {
            // With bitField0_ = 0x5, type and token are present: 0x5 & 0x1 is 1 and 0x5 & 0x4 is
            // 4.
            return ((this.bitField0_ & 0x1) == 1);
        }

        public int getType() {
            return this.type_;
        }

        public boolean hasTimestamp() {
            return ((this.bitField0_ & 0x2) == 2);
        }

        public long getTimestamp() {
            return this.timestamp_;
        }

        public boolean hasToken() {
            return ((this.bitField0_ & 0x4) == 4);
        }

        /**
         * Parsed values arrive as ByteString. The decoded String replaces the bytes only if they
         * are valid UTF-8. Invalid bytes are decoded again on each call, and getTokenBytes returns
         * them unchanged.
         */
        public String getToken() {
            Object ref = this.token_;

            if (ref instanceof String) {
                return (String)ref;
            }

            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();

            if (bs.isValidUtf8()) {
                this.token_ = s;
            }

            return s;
        }

        /**
         * The reverse cache: a String is encoded to UTF-8 once and the ByteString form is kept for
         * later writes and byte access.
         */
        public ByteString getTokenBytes() {
            Object ref = this.token_;

            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.token_ = b;

                return b;
            }

            return (ByteString)ref;
        }

        public boolean hasCode() {
            return ((this.bitField0_ & 0x8) == 8);
        }

        /**
         * Same lazy decode and cache-on-valid-UTF-8 rule as getToken.
         */
        public String getCode() {
            Object ref = this.code_;

            if (ref instanceof String) {
                return (String)ref;
            }

            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();

            if (bs.isValidUtf8()) {
                this.code_ = s;
            }

            return s;
        }

        /**
         * Same encode-once caching as getTokenBytes.
         */
        public ByteString getCodeBytes() {
            Object ref = this.code_;

            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.code_ = b;

                return b;
            }

            return (ByteString)ref;
        }

        public boolean hasMsg() {
            return ((this.bitField0_ & 0x10) == 16);
        }

        /**
         * Same lazy decode and cache-on-valid-UTF-8 rule as getToken.
         */
        public String getMsg() {
            Object ref = this.msg_;

            if (ref instanceof String) {
                return (String)ref;
            }

            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();

            if (bs.isValidUtf8()) {
                this.msg_ = s;
            }

            return s;
        }

        /**
         * Same encode-once caching as getTokenBytes.
         */
        public ByteString getMsgBytes() {
            Object ref = this.msg_;

            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String)ref);
                this.msg_ = b;

                return b;
            }

            return (ByteString)ref;
        }

        public boolean hasData() {
            return ((this.bitField0_ & 0x20) == 32);
        }

        /**
         * The default is ByteString.EMPTY, the parser reads a ByteString and Builder.setData
         * rejects null, so none of these paths yields null.
         */
        public ByteString getData() {
            return this.data_;
        }

        /**
         * The result is memoized in memoizedIsInitialized, so later calls return it without
         * re-checking.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;

            if (isInitialized == 1) {
                return true;
            }

            if (isInitialized == 0) {
                return false;
            }

            this.memoizedIsInitialized = 1;

            return true;
        }

        /**
         * Fields are written in field-number order and only when present. For example, only type =
         * 5 produces the bytes 08 05. Unknown fields are appended so data this type does not
         * recognize survives a round trip.
         */
        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 0x1) == 1) {
                output.writeInt32(1, this.type_);
            }

            if ((this.bitField0_ & 0x2) == 2) {
                output.writeInt64(2, this.timestamp_);
            }

            if ((this.bitField0_ & 0x4) == 4) {
                // writeString accepts either the String or the ByteString form held in the field.
                GeneratedMessageV3.writeString(output, 3, this.token_);
            }

            if ((this.bitField0_ & 0x8) == 8) {
                GeneratedMessageV3.writeString(output, 4, this.code_);
            }

            if ((this.bitField0_ & 0x10) == 16) {
                GeneratedMessageV3.writeString(output, 5, this.msg_);
            }

            if ((this.bitField0_ & 0x20) == 32) {
                output.writeBytes(6, this.data_);
            }

            this.unknownFields.writeTo(output);
        }

        /**
         * memoizedSize is -1 until first computed. Example: only type = 5 costs 2 bytes (tag 8
         * plus a one-byte varint), but a negative type is sign-extended to a 10-byte varint, so
         * the size is 11.
         */
        public int getSerializedSize() {
            int size = this.memoizedSize;

            if (size != -1) {
                return size;
            }

            size = 0;

            if ((this.bitField0_ & 0x1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, this.type_);
            }

            if ((this.bitField0_ & 0x2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, this.timestamp_);
            }

            if ((this.bitField0_ & 0x4) == 4) {
                size += GeneratedMessageV3.computeStringSize(3, this.token_);
            }

            if ((this.bitField0_ & 0x8) == 8) {
                size += GeneratedMessageV3.computeStringSize(4, this.code_);
            }

            if ((this.bitField0_ & 0x10) == 16) {
                size += GeneratedMessageV3.computeStringSize(5, this.msg_);
            }

            if ((this.bitField0_ & 0x20) == 32) {
                size += CodedOutputStream.computeBytesSize(6, this.data_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;

            return size;
        }

        /**
         * Presence is compared before values, so a message with type explicitly set to 0 differs
         * from one where type was never set. Objects of other classes fall back to the base
         * equals.
         */
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }

            if (!(obj instanceof CommonMessage)) {
                return super.equals(obj);
            }

            CommonMessage other = (CommonMessage)obj;

            // Each step ANDs into result, so once a comparison fails the remaining value checks
            // are skipped.
            boolean result = (hasType() == other.hasType());

            if (hasType()) {
                result = (result && getType() == other.getType());
            }

            result = (result && hasTimestamp() == other.hasTimestamp());

            if (hasTimestamp()) {
                result = (result && getTimestamp() == other.getTimestamp());
            }

            result = (result && hasToken() == other.hasToken());

            if (hasToken()) {
                result = (result && getToken().equals(other.getToken()));
            }

            result = (result && hasCode() == other.hasCode());

            if (hasCode()) {
                result = (result && getCode().equals(other.getCode()));
            }

            result = (result && hasMsg() == other.hasMsg());

            if (hasMsg()) {
                result = (result && getMsg().equals(other.getMsg()));
            }

            result = (result && hasData() == other.hasData());

            if (hasData()) {
                result = (result && getData().equals(other.getData()));
            }

            result = (result && this.unknownFields.equals(other.unknownFields));

            return result;
        }

        /**
         * 0 means not computed yet; a hash that happens to work out to 0 is recomputed on each
         * call.
         */
        public int hashCode() {
            int hash = this.memoizedHashCode;

            if (hash != 0) {
                return hash;
            }

            // Example with only type = 5 present: hash = 779 + d, then 37 * hash + 1, then 53 *
            // hash + 5, and finally 29 * hash plus the unknown-field hash.
            hash = 779 + getDescriptor().hashCode();

            if (hasType()) {
                hash = 37 * hash + TYPE_FIELD_NUMBER;
                hash = 53 * hash + getType();
            }

            if (hasTimestamp()) {
                hash = 37 * hash + TIMESTAMP_FIELD_NUMBER;
                hash = 53 * hash + Internal.hashLong(getTimestamp());
            }

            if (hasToken()) {
                hash = 37 * hash + TOKEN_FIELD_NUMBER;
                hash = 53 * hash + getToken().hashCode();
            }

            if (hasCode()) {
                hash = 37 * hash + CODE_FIELD_NUMBER;
                hash = 53 * hash + getCode().hashCode();
            }

            if (hasMsg()) {
                hash = 37 * hash + MSG_FIELD_NUMBER;
                hash = 53 * hash + getMsg().hashCode();
            }

            if (hasData()) {
                hash = 37 * hash + DATA_FIELD_NUMBER;
                hash = 53 * hash + getData().hashCode();
            }

            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;

            return hash;
        }

        /**
         * The byte-based overloads pass straight to PARSER, which throws
         * InvalidProtocolBufferException on malformed or truncated input.
         */
        public static CommonMessage parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CommonMessage parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data,  extensionRegistry);
        }

        public static CommonMessage parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CommonMessage parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data,  extensionRegistry);
        }

        public static CommonMessage parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static CommonMessage parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data,  extensionRegistry);
        }

        /**
         * The stream overloads go through parseWithIOException, so a read failure surfaces as the
         * underlying IOException rather than a protocol exception.
         */
        public static CommonMessage parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static CommonMessage parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input,  extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * be read one after another from one stream.
         */
        public static CommonMessage parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static CommonMessage parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input,  extensionRegistry);
        }

        public static  CommonMessage parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static  CommonMessage parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input,  extensionRegistry);
        }

        /**
         * Starts from the default instance, so toBuilder returns a fresh empty Builder.
         */
        public static Builder newBuilder() {
            return defaultInstance.toBuilder();
        }

        /**
         * Only the prototype's present fields are copied into the new builder.
         */
        public static Builder newBuilder(CommonMessage prototype) {
            return defaultInstance.toBuilder().mergeFromCommonMessage(prototype);
        }

        public Builder toBuilder() {
            // The identity check skips a merge that would copy nothing.
            return (this == defaultInstance) ? new Builder() : (new Builder()).mergeFromCommonMessage(this);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * A builder created with a parent notifies that parent through onChanged when it is
         * modified.
         */
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);

            return builder;
        }

        /**
         * this() sets defaults first. Each recognized tag then sets its presence bit and stores
         * the value. String fields keep their raw bytes and are decoded lazily by the getters. A
         * repeated field number overwrites the earlier value.
         */
        private CommonMessage(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {

            this();

            // The null check runs before anything is read from input.
            if (extensionRegistry == null) {
                throw  new NullPointerException();
            }

            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();

            boolean done = false;

            while (!done) {
                try {
                    try {
                        ByteString bs;

                        // Tag = (field number << 3) | wire type; 0 marks the end of input
                        int tag = input.readTag();

                        switch (tag) {
                            case 0:
                                done = true;
                                continue;
                            // Tag 8 is field 1 and tag 16 is field 2, both with the varint wire
                            // type 0, for example 1 << 3 | 0 = 8.
                            case 8:
                                this.bitField0_ |= 0x1;
                                this.type_ = input.readInt32();
                                continue;
                            case 16:
                                this.bitField0_ |= 0x2;
                                this.timestamp_ = input.readInt64();
                                continue;
                            // Stored without UTF-8 validation; invalid text only shows up when
                            // getToken decodes it.
                            case 26:
                                bs = input.readBytes();
                                this.bitField0_ |= 0x4;
                                this.token_ = bs;
                                continue;
                            case 34:
                                bs = input.readBytes();
                                this.bitField0_ |= 0x8;
                                this.code_ = bs;
                                continue;
                            case 42:
                                bs = input.readBytes();
                                this.bitField0_ |= 0x10;
                                this.msg_ = bs;
                                continue;
                            // 50 = 6 << 3 | 2, the length-delimited payload field.
                            case 50:
                                this.bitField0_ |= 0x20;
                                this.data_ = input.readBytes();
                                continue;
                        }

                        // Covers any other tag, including a known field number sent with another
                        // wire type (field 1 as 10). The value is kept in unknownFields and
                        // re-emitted by writeTo. A false return, as on an end-group tag, stops the
                        // loop.
                        if (!parseUnknownField(input,  unknownFields,  extensionRegistry,  tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached so mergeFromStream can still merge
                        // what was read before the error.
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        // Any other IOException is wrapped so the constructor throws only
                        // InvalidProtocolBufferException.
                        throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                    }

                } catch (Throwable e) {
                    // unknownFields is still built before rethrowing, so the unfinished message
                    // attached above has a usable field set.
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                    throw e;
                }
            }

            // Normal end: collected unknown fields become part of the message.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }

        /**
         * The mutable side of the message. It uses the same presence-bit layout as bitField0_ in
         * CommonMessage, and every setter sets its bit and calls onChanged.
         */
        public static  final class  Builder
                extends GeneratedMessageV3.Builder<Builder>
                implements WebSocketProtobuf.CommonMessageOrBuilder {
            private int bitField0_;
            private int type;
            private long timestamp;
            /**
             * Starts as an empty String like the message default; merges can later put a
             * ByteString here.
             */
            private Object token = "";
            private Object code = "";
            private Object msg = "";
            private ByteString data = ByteString.EMPTY;

            public WebSocketProtobuf.CommonMessage getDefaultInstanceForType() {
                return WebSocketProtobuf.CommonMessage.getDefaultInstance();
            }

            protected GeneratedMessageV3.FieldAccessorTable
            internalGetFieldAccessorTable() {
                GeneratedMessageV3.FieldAccessorTable table = WebSocketProtobuf.fieldAccessorTable;
                table.ensureFieldAccessorsInitialized(WebSocketProtobuf.CommonMessage.class, Builder.class);

                return table;
            }

            /**
             * Returns true on every call, so build only throws where isInitialized on the built
             * message returns false.
             */
            public final boolean isInitialized() {
                return true;
            }

            public Builder setType(int value) {
                this.bitField0_ |= 0x1;
                this.type = value;
                onChanged();

                return this;
            }

            public Builder setTimestamp(long value) {
                this.bitField0_ |= 0x2;
                this.timestamp = value;
                onChanged();

                return this;
            }

            /**
             * requireNonNull throws before the bit is set, so a null leaves the builder unchanged.
             */
            public Builder setToken(String value) {
                Objects.requireNonNull(value);

                this.bitField0_ |= 0x4;
                this.token = value;
                onChanged();

                return this;
            }

            /**
             * Same null rule as setToken; a non-null value marks data present.
             */
            public Builder setData(ByteString value) {
                Objects.requireNonNull(value);

                this.bitField0_ |= 0x20;
                this.data = value;
                onChanged();

                return this;
            }

            public Builder clone() {
                return super.clone();
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Reflective setter routed through the shared field accessor table; it returns this
             * for chaining.
             */
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                super.setField(field,  value);
                return this;
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor oneof, Object value) {
                super.addRepeatedField(oneof,  value);
                return this;
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                super.setUnknownFields(unknownFields);
                return this;
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return WebSocketProtobuf.messageDescriptor;
            }

            @Override
            public Builder mergeFrom(Message other) {
                mergeFromMessage(other);
                return this;
            }

            /**
             * A CommonMessage takes the fast path; any other Message is merged field by field by
             * the base class through its descriptor.
             */
            public Builder mergeFromMessage(Message other) {
                if (other instanceof WebSocketProtobuf.CommonMessage) {
                    return mergeFromCommonMessage((WebSocketProtobuf.CommonMessage)other);
                }

                super.mergeFrom(other);

                return this;
            }

            /**
             * Only fields present in other overwrite the builder; absent ones keep their current
             * values. Example: a builder with type = 1 and token "a" merged with a message holding
             * only type = 2 ends with type 2 and token "a".
             */
            public Builder mergeFromCommonMessage(WebSocketProtobuf.CommonMessage other) {
                // The default instance has nothing set, so merging it would change nothing.
                if (other == WebSocketProtobuf.CommonMessage.getDefaultInstance()) {
                    return this;
                }

                if (other.hasType()) {
                    setType(other.getType());
                }

                if (other.hasTimestamp()) {
                    setTimestamp(other.getTimestamp());
                }

                // The raw field is copied in whatever form it holds (String or ByteString),
                // avoiding a decode.
                if (other.hasToken()) {
                    this.bitField0_ |= 0x4;
                    this.token = other.token_;
                    onChanged();
                }

                if (other.hasCode()) {
                    this.bitField0_ |= 0x8;
                    this.code = other.code_;
                    onChanged();
                }

                if (other.hasMsg()) {
                    this.bitField0_ |= 0x10;
                    this.msg = other.msg_;
                    onChanged();
                }

                if (other.hasData()) {
                    setData(other.getData());
                }

                // Unknown fields from other are merged in too, so they survive a rebuild.
                mergeUnknownFields(other.unknownFields);
                onChanged();

                return this;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                mergeFromStream(input, extensionRegistry);
                return this;
            }

            /**
             * Parses into a separate message first. If parsing fails, the finally block still
             * merges the unfinished message, so fields read before the error stay in the builder.
             * The original IOException is then rethrown if one was wrapped.
             */
            public Builder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                WebSocketProtobuf.CommonMessage parsedMessage = null;

                try {
                    parsedMessage = WebSocketProtobuf.CommonMessage.PARSER.parsePartialFrom(input,  extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (WebSocketProtobuf.CommonMessage)e.getUnfinishedMessage();

                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFromCommonMessage(parsedMessage);
                    }

                }

                return this;
            }

            /**
             * Builds first and checks after; the throw happens only if the built message reports
             * itself uninitialized.
             */
            public  CommonMessage build() {
                WebSocketProtobuf.CommonMessage result = buildPartial();

                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }

                return result;
            }

            /**
             * Every value is copied whether or not its bit is set. Only the bits decide presence,
             * so an unset field carries the builder's default value but reads as absent.
             */
            public  CommonMessage buildPartial() {
                WebSocketProtobuf.CommonMessage result = new WebSocketProtobuf.CommonMessage( this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;

                if ((from_bitField0_ & 0x1) == 1) {
                    to_bitField0_ |= 0x1;
                }

                result.type_ = this.type;

                if ((from_bitField0_ & 0x2) == 2) {
                    to_bitField0_ |= 0x2;
                }

                result.timestamp_ = this.timestamp;

                if ((from_bitField0_ & 0x4) == 4) {
                    to_bitField0_ |= 0x4;
                }

                result.token_ = this.token;

                if ((from_bitField0_ & 0x8) == 8) {
                    to_bitField0_ |= 0x8;
                }

                result.code_ = this.code;

                if ((from_bitField0_ & 0x10) == 16) {
                    to_bitField0_ |= 0x10;
                }

                result.msg_ = this.msg;

                if ((from_bitField0_ & 0x20) == 32) {
                    to_bitField0_ |= 0x20;
                }

                result.data_ = this.data;
                // Bits are set only after all values, so the new message's presence matches the
                // builder at the time of the call.
                result.bitField0_ = to_bitField0_;

                // Notifies the base builder that a message has been built.
                onBuilt();

                return result;
            }

            /**
             * Creates a builder that reports changes to its parent.
             */
            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);

                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (WebSocketProtobuf.CommonMessage.alwaysUseFieldBuilders) {}
            }
        }
    }

    /**
     * Read view implemented by both message and builder. It adds nothing beyond MessageOrBuilder,
     * so code that only has this type reads fields through the reflective methods it inherits.
     */
    public static interface CommonMessageOrBuilder
            extends MessageOrBuilder {
    }
}

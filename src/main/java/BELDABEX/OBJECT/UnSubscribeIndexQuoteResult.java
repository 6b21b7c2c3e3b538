/*
 * Defines two protocol-buffer message types with their builders and wire parsing: a reply carrying
 * an optional error sub-message plus two unsigned 32-bit ids, and a result holding an ordered list
 * of such replies. Bytes enter through the static parseFrom methods, pass to each type's PARSER,
 * and are decoded field by field in a private constructor. Builders assemble instances by merging
 * other messages, then copy their fields into a new message in buildPartial. Both types read
 * static descriptors and accessor tables that the outer class's static block builds once. Each
 * message caches its serialized size and hash after the first computation.
 */
package BELDABEX.OBJECT;

import common.app.util.hash.HashUtils;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own; it nests the two message classes and owns the static descriptors and
 * field accessor tables that both of them read.
 */
public final class UnSubscribeIndexQuoteResult {

    /**
     * Marker interface implemented by both the reply message and its builder; it adds nothing
     * beyond MessageOrBuilder, so field getters are reached on the concrete types.
     */
    public interface ReplyPBOrBuilder extends
            MessageOrBuilder {
    }

    /**
     * <pre>
     *指数行情
     * </pre>
     *
     * Protobuf type {@code BELDABEX.OBJECT.UnSubscribeIndexQuoteReply_PB}
     */
    public  static final class UnSubscribeIndexQuoteReply_PB extends
            GeneratedMessageV3 implements
            ReplyPBOrBuilder {
       
        private static final long serialVersionUID = 0L;
        // Use UnSubscribeIndexQuoteReply_PB.newBuilder() to construct.
        private UnSubscribeIndexQuoteReply_PB(GeneratedMessageV3.Builder<?> builder) {
            // Called only from ReplyPBBuilder.buildPartial, which copies the builder's field
            // values into the new message right after this returns.
            super(builder);
        }

        /**
         * Leaves errorInfo_ null and both ids at zero, which is the state of DEFAULT_INSTANCE and
         * the starting point of the parsing constructor.
         */
        private UnSubscribeIndexQuoteReply_PB() {
        }

        @Override
        @SuppressWarnings({"unused"})
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            // Returns a fresh empty message when the protobuf runtime asks for one reflectively.
            return new UnSubscribeIndexQuoteReply_PB();
        }

        @Override
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            // Holds tags read during parsing that matched no known field; writeTo emits them
            // again, so they survive a parse-and-serialize round trip.
            return this.unknownFields;
        }

        /**
         * Decodes one message from the stream, reading tags until end of input (tag 0) or an
         * end-group tag; it is called only from PARSER.parsePartialFrom and reports malformed
         * bytes as InvalidProtocolBufferException.
         */
        private UnSubscribeIndexQuoteReply_PB(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            // A null registry is rejected with NullPointerException before any byte is read.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                    com.google.protobuf.UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    // Each tag packs field number and wire type as (number << 3) | type: 10 is
                    // field 1 length-delimited (1*8+2), 16 is field 2 varint (2*8+0), and 24 is
                    // field 3 varint (3*8+0).
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            // Unrecognised tags are stored in unknownFields; parseUnknownField
                            // returns false on an end-group tag, which also ends this message.
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            ErrorMessageOuterClass.ErrorMessage.Builder subBuilder = null;
                            // If field 1 appears more than once, the new occurrence is merged into
                            // the earlier one rather than replacing it; fields set in both copies
                            // take the later value.
                            if (errorInfo_ != null) {
                                subBuilder = errorInfo_.toBuilder();
                            }
                            errorInfo_ = input.readMessage(ErrorMessageOuterClass.ErrorMessage.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(errorInfo_);
                                errorInfo_ = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 16: {

                            // The uint32 is read into a signed int with the same bits, so a wire
                            // value of 4294967295 becomes -1; a repeated field 2 simply
                            // overwrites, so the last value wins.
                            waterid_ = input.readUInt32();
                            break;
                        }
                        case 24: {

                            // Same handling as waterid: the last occurrence wins and values above
                            // 2147483647 read as negative.
                            indexid_ = input.readUInt32();
                            break;
                        }
                    }
                }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // The partly filled message is attached so a caller can inspect what was decoded
                // before the error.
                throw e.setUnfinishedMessage(this);
            } catch (java.io.IOException e) {
                // Stream failures are wrapped into InvalidProtocolBufferException, the checked
                // exception this constructor declares, with the partial message attached.
                throw new com.google.protobuf.InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so even an unfinished message carries a
                // built, immutable unknown-field set.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }
        public static final Descriptors.Descriptor
        getDescriptor() {
            // Reads the outer class's static descriptor, which is assigned when that class's
            // static block runs.
            return UnSubscribeIndexQuoteResult.replyDescriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            // Resolves the reflective field accessors on first use and pairs this message class
            // with its builder class.
            return UnSubscribeIndexQuoteResult.replyFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UnSubscribeIndexQuoteReply_PB.class, ReplyPBBuilder.class);
        }

        /**
         * Wire field number used by writeTo and getSerializedSize; it matches the tag 10 case in
         * parsing.
         */
        public static final int ERRORINFO_FIELD_NUMBER = 1;
        /**
         * Null means the field is absent; getErrorInfo substitutes the ErrorMessage default
         * instance, so callers of the getters never receive null.
         */
        private ErrorMessageOuterClass.ErrorMessage errorInfo_;
        /**
         * <pre>
         *错误信息
         * </pre>
         *
         * <code>.BELDABEX.OBJECT.ErrorMessage errorInfo = 1;</code>
         */
        public boolean hasErrorInfo() {
            // Presence is tracked by reference, so a message holding an empty ErrorMessage still
            // reports true here.
            return errorInfo_ != null;
        }
        /**
         * <pre>
         *错误信息
         * </pre>
         *
         * <code>.BELDABEX.OBJECT.ErrorMessage errorInfo = 1;</code>
         */
        public ErrorMessageOuterClass.ErrorMessage getErrorInfo() {
            return errorInfo_ == null ? ErrorMessageOuterClass.ErrorMessage.getDefaultInstance() : errorInfo_;
        }
        /**
         * <pre>
         *错误信息
         * </pre>
         *
         * <code>.BELDABEX.OBJECT.ErrorMessage errorInfo = 1;</code>
         */
        public ErrorMessageOuterClass.ErrorMessageOrBuilder getErrorInfoOrBuilder() {
            // Returns the message itself, since a built message does not change and serves as its
            // own read-only view.
            return getErrorInfo();
        }

        public static final int WATERID_FIELD_NUMBER = 2;
        /**
         * Holds the uint32 as a Java int with the bit pattern unchanged; use
         * Integer.toUnsignedLong when values may exceed 2147483647.
         */
        private int waterid_;
        /**
         * <pre>
         *请求流水号
         * </pre>
         *
         * <code>uint32 waterid = 2;</code>
         */
        public int getWaterid() {
            return waterid_;
        }

        public static final int INDEXID_FIELD_NUMBER = 3;
        private int indexid_;
        /**
         * <pre>
         *指数ID
         * </pre>
         *
         * <code>uint32 indexid = 3;</code>
         */
        public int getIndexid() {
            return indexid_;
        }

        /**
         * -1 means not yet checked, 1 initialized, 0 not initialized; this type has no required
         * fields, so the check stores and returns true on every call.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws java.io.IOException {
            // Proto3 presence rules apply: the sub-message is written when set and scalars only
            // when non-zero, so a zero id and an absent id produce identical bytes; fields go out
            // in number order, followed by the unknown fields.
            if (errorInfo_ != null) {
                output.writeMessage(1, getErrorInfo());
            }
            if (waterid_ != 0) {
                output.writeUInt32(2, waterid_);
            }
            if (indexid_ != 0) {
                output.writeUInt32(3, indexid_);
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            // memoizedSize starts at -1 in the base class; caching holds because a message's
            // fields do not change after construction.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (errorInfo_ != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getErrorInfo());
            }
            // With waterid 5 this adds 2 bytes, one tag byte and one varint byte; a value of 300
            // needs two varint bytes, giving 3.
            if (waterid_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(2, waterid_);
            }
            if (indexid_ != 0) {
                size += CodedOutputStream
                        .computeUInt32Size(3, indexid_);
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
            // Objects of another type go to the base-class comparison instead of returning false
            // directly.
            if (!(obj instanceof UnSubscribeIndexQuoteReply_PB)) {
                return super.equals(obj);
            }
            UnSubscribeIndexQuoteReply_PB other = (UnSubscribeIndexQuoteReply_PB) obj;

            boolean result = true;
            // Presence is compared first, so a set but empty errorInfo differs from an unset one
            // even though both getters return equal messages.
            result = result && (hasErrorInfo() == other.hasErrorInfo());
            if (hasErrorInfo()) {
                result = result && getErrorInfo()
                        .equals(other.getErrorInfo());
            }
            result = result && (getWaterid()
                    == other.getWaterid());
            result = result && (getIndexid()
                    == other.getIndexid());
            // Unknown fields take part, so two messages that differ only in unrecognised tags
            // compare unequal.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            // Zero marks the hash as not yet computed; a hash that happens to equal zero is
            // recomputed on each call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // 779 == 19 * 41, the seed combined with the descriptor hash
            int hash = UnSubscribeIndexQuoteResult.replyDescriptor.hashCode() + 779;
            // Each present field folds in its field number before its value, so the same value in
            // field 2 or field 3 gives different hashes; errorInfo is skipped when absent,
            // matching the presence test in equals.
            if (hasErrorInfo()) {
                hash = HashUtils.combine(hash, 37, 1, 53) + getErrorInfo().hashCode();
            }
            hash = HashUtils.combine(hash, 37, 2, 53) + getWaterid();
            // Field 3 is folded inline: for a running hash h and indexid 4 the result is
            // (h*37+3)*53+4, with int overflow wrapping silently.
            hash = (hash * 37 + 3) * 53 + getIndexid();
            hash = hash * 29 + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static UnSubscribeIndexQuoteReply_PB parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Every byte-based overload delegates to PARSER, which builds the message through the
            // parsing constructor and then rejects it if it is not initialized.
            return PARSER.parseFrom(data);
        }
        public static UnSubscribeIndexQuoteReply_PB parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static UnSubscribeIndexQuoteReply_PB parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UnSubscribeIndexQuoteReply_PB parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static UnSubscribeIndexQuoteReply_PB parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UnSubscribeIndexQuoteReply_PB parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static UnSubscribeIndexQuoteReply_PB parseFrom(java.io.InputStream input)
                throws IOException {
            // Stream overloads go through parseWithIOException, so read failures surface as
            // IOException rather than wrapped in InvalidProtocolBufferException.
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static UnSubscribeIndexQuoteReply_PB parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static UnSubscribeIndexQuoteReply_PB parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            // Delimited parsing first reads a varint length prefix and stops after that many
            // bytes, so several messages can be read from one stream in turn.
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static UnSubscribeIndexQuoteReply_PB parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static UnSubscribeIndexQuoteReply_PB parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static UnSubscribeIndexQuoteReply_PB parseFrom(
                com.google.protobuf.CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ReplyPBBuilder newBuilderForType() { return newBuilder(); }
        public static ReplyPBBuilder newBuilder() {
            // Starts from the default instance, for which toBuilder returns a bare empty builder.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static ReplyPBBuilder newBuilder(UnSubscribeIndexQuoteReply_PB prototype) {
            // Copies the prototype into a fresh builder through mergeReply; zero ids and an absent
            // errorInfo in the prototype leave the builder's defaults in place.
            return DEFAULT_INSTANCE.toBuilder().mergeReply(prototype);
        }
        public ReplyPBBuilder toBuilder() {
            // The default instance gets a bare builder, skipping a merge that would change
            // nothing.
            return this == DEFAULT_INSTANCE
                    ? new ReplyPBBuilder() : new ReplyPBBuilder().mergeReply(this);
        }

        @Override
        protected ReplyPBBuilder newBuilderForType(
                BuilderParent parent) {
            // A builder tied to a parent reports its changes to that parent, so an enclosing
            // builder learns when this nested value is edited.
            ReplyPBBuilder builder = new ReplyPBBuilder(parent);
            return builder;
        }
        /**
         * <pre>
         *指数行情
         * </pre>
         *
         * Protobuf type {@code BELDABEX.OBJECT.UnSubscribeIndexQuoteReply_PB}
         */
        public static final class ReplyPBBuilder extends
                GeneratedMessageV3.Builder<ReplyPBBuilder> implements
                UnSubscribeIndexQuoteResult.ReplyPBOrBuilder {

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return UnSubscribeIndexQuoteResult.replyFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                UnSubscribeIndexQuoteReply_PB.class, ReplyPBBuilder.class);
            }

            // Construct using UnSubscribeIndexQuoteReply_PB.newBuilder()
            private ReplyPBBuilder() {
                maybeForceBuilderInitialization();
            }

            private ReplyPBBuilder(
                    BuilderParent parent) {
                // Registers the parent so later onChanged calls propagate upward.
                super(parent);
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }
            public ReplyPBBuilder clear() {
                // super.clear() resets the unknown fields; each field then returns to its default
                // and any sub-message builder is dropped, so the next build reads errorInfo_, now
                // null.
                super.clear();
                if (errorInfoBuilder_ == null) {
                    errorInfo_ = null;
                } else {
                    errorInfo_ = null;
                    errorInfoBuilder_ = null;
                }
                waterid_ = 0;

                indexid_ = 0;

                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return UnSubscribeIndexQuoteResult.replyDescriptor;
            }

            public UnSubscribeIndexQuoteReply_PB getDefaultInstanceForType() {
                return UnSubscribeIndexQuoteReply_PB.getDefaultInstance();
            }

            public UnSubscribeIndexQuoteReply_PB build() {
                UnSubscribeIndexQuoteReply_PB result = buildPartial();
                // The check cannot fail here, since the message's isInitialized returns true in
                // every case, so build and buildPartial give the same result.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public UnSubscribeIndexQuoteReply_PB buildPartial() {
                // The builder keeps its own copies of the fields and copies them into the new
                // message after construction; a sub-message builder, if present, is built at this
                // point.
                UnSubscribeIndexQuoteReply_PB result = new UnSubscribeIndexQuoteReply_PB(this);
                if (errorInfoBuilder_ == null) {
                    result.errorInfo_ = errorInfo_;
                } else {
                    result.errorInfo_ = errorInfoBuilder_.build();
                }
                result.waterid_ = waterid_;
                result.indexid_ = indexid_;
                // onBuilt marks the builder as clean, so later edits are reported to the parent
                // again.
                onBuilt();
                return result;
            }

            public ReplyPBBuilder clone() {
                // Delegates to the base class and narrows the return type; the reflective setters
                // below follow the same pattern and act through the field accessor table.
                return (ReplyPBBuilder) super.clone();
            }
            public ReplyPBBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ReplyPBBuilder) super.setField(field, value);
            }
            public ReplyPBBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return (ReplyPBBuilder) super.clearField(field);
            }
            public ReplyPBBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (ReplyPBBuilder) super.clearOneof(oneof);
            }
            public ReplyPBBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (ReplyPBBuilder) super.setRepeatedField(field, index, value);
            }
            public ReplyPBBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ReplyPBBuilder) super.addRepeatedField(field, value);
            }
            public ReplyPBBuilder mergeFrom(Message other) {
                // Same-type messages take the generated merge; any other Message falls back to
                // descriptor-driven merging in the base class.
                if (other instanceof UnSubscribeIndexQuoteReply_PB) {
                    return mergeReply((UnSubscribeIndexQuoteReply_PB)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ReplyPBBuilder mergeReply(UnSubscribeIndexQuoteReply_PB other) {
                // Merging the default instance changes nothing, so it returns before onChanged is
                // called.
                if (other == UnSubscribeIndexQuoteReply_PB.getDefaultInstance()) return this;
                if (other.hasErrorInfo()) {
                    ErrorMessageOuterClass.ErrorMessage value = other.getErrorInfo();
                    // When errorInfo is already set, the incoming ErrorMessage is merged into it
                    // field by field through a temporary builder; otherwise the incoming instance
                    // is adopted by reference, with no copy needed since a built message does not
                    // change.
                    if (errorInfoBuilder_ == null) {
                        if (errorInfo_ != null) {
                            ErrorMessageOuterClass.ErrorMessage.Builder subBuilder =
                                    ErrorMessageOuterClass.ErrorMessage.newBuilder(errorInfo_);
                            subBuilder.mergeFrom(value);
                            errorInfo_ = subBuilder.buildPartial();
                        } else {
                            errorInfo_ = value;
                        }
                        onChanged();
                    } else {
                        // When a sub-message builder exists, it absorbs the merge instead.
                        errorInfoBuilder_.mergeFrom(value);
                    }
                }
                // Scalars are copied only when non-zero, so a merge cannot reset a value: a
                // builder with waterid 7 keeps 7 after merging a message whose waterid is 0, but
                // takes 9 from one whose waterid is 9.
                if (other.getWaterid() != 0) {
                    waterid_ = other.getWaterid();
                    onChanged();
                }
                if (other.getIndexid() != 0) {
                    indexid_ = other.getIndexid();
                    onChanged();
                }
                // The other message's unknown fields are merged into this builder's set rather
                // than replacing it.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public ReplyPBBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                UnSubscribeIndexQuoteReply_PB parsedMessage = null;
                try {
                    // parsePartialFrom skips the initialization check; on a parse error the
                    // unfinished message is still merged in the finally block, so fields read
                    // before the failure stay in the builder while the exception propagates.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UnSubscribeIndexQuoteReply_PB) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying IOException when the failure came
                    // from the stream itself.
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeReply(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Builder-side copy of field 1; it is read only while errorInfoBuilder_ is null.
             */
            private ErrorMessageOuterClass.ErrorMessage errorInfo_;
            /**
             * Optional sub-message builder; when present it owns the field's value and
             * buildPartial builds from it instead of errorInfo_.
             */
            private SingleFieldBuilderV3<
                    ErrorMessageOuterClass.ErrorMessage, ErrorMessageOuterClass.ErrorMessage.Builder, ErrorMessageOuterClass.ErrorMessageOrBuilder> errorInfoBuilder_;

            private int waterid_ ;

            private int indexid_ ;

            public ReplyPBBuilder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                // Replaces the builder's unknown-field set outright instead of merging.
                return super.setUnknownFields(unknownFields);
            }

            public final ReplyPBBuilder mergeUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        private static final UnSubscribeIndexQuoteReply_PB DEFAULT_INSTANCE;
        static {
            // Created once at class initialization; newBuilder, toBuilder and mergeReply compare
            // against it by identity.
            DEFAULT_INSTANCE = new UnSubscribeIndexQuoteReply_PB();
        }

        public static UnSubscribeIndexQuoteReply_PB getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<UnSubscribeIndexQuoteReply_PB>
                PARSER = new AbstractParser<UnSubscribeIndexQuoteReply_PB>() {
            public UnSubscribeIndexQuoteReply_PB parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // No initialization check here; the parseFrom methods inherited from
                // AbstractParser add that check on top.
                return new UnSubscribeIndexQuoteReply_PB(input, extensionRegistry);
            }
        };

        public static Parser<UnSubscribeIndexQuoteReply_PB> parser() {
            return PARSER;
        }

        @Override
        public Parser<UnSubscribeIndexQuoteReply_PB> getParserForType() {
            return PARSER;
        }

        public UnSubscribeIndexQuoteReply_PB getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public interface ResultPBOrBuilder extends
            MessageOrBuilder {
    }

    /**
     * Carries a list of reply messages under field 1, kept in the order they were read or merged.
     */
    public static final class  UnSubscribeIndexQuoteResult_PB extends
        GeneratedMessageV3 implements ResultPBOrBuilder{
     private static final long serialVersionUID = 0L;
    // Use UnSubscribeIndexQuoteResult_PB.newBuilder() to construct.
        private UnSubscribeIndexQuoteResult_PB(GeneratedMessageV3.Builder<?> builder) {
            // Called only from ResultPBBuilder.buildPartial, which assigns errorInfo_ right after
            // construction.
            super(builder);
        }

        private UnSubscribeIndexQuoteResult_PB() {
            // Starts with the shared immutable empty list, not null, so size and iteration work on
            // an empty message.
            errorInfo_ = Collections.emptyList();
        }

        @Override
        @SuppressWarnings({"unused"})
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            return new UnSubscribeIndexQuoteResult_PB();
        }

        @Override
        public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
    /**
     * Decodes every field 1 occurrence as a nested reply message and appends it in arrival order;
     * other tags are stored as unknown fields.
     */
    private UnSubscribeIndexQuoteResult_PB(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Bit 0 records whether errorInfo_ has been replaced by a fresh ArrayList, since the
        // shared empty list cannot be appended to.
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields =
                com.google.protobuf.UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    default: {
                        if (!parseUnknownField(
                                input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                    }
                    case 10: {
                        // The list is allocated on the first element only, so a message without
                        // field 1 keeps the shared empty list; three tag-10 records yield a list
                        // of three replies in the order read.
                        if ((mutable_bitField0_ & 0x00000001) == 0) {
                            errorInfo_ = new ArrayList<UnSubscribeIndexQuoteReply_PB>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        errorInfo_.add(
                                input.readMessage(UnSubscribeIndexQuoteReply_PB.parser(), extensionRegistry));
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
            // Whether parsing succeeds or fails, an allocated list is wrapped read-only, so both
            // the message and any unfinished message attached to an exception expose an
            // unmodifiable list.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                errorInfo_ = Collections.unmodifiableList(errorInfo_);
            }
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
        public static final Descriptors.Descriptor
        getDescriptor() {
            return UnSubscribeIndexQuoteResult.resultDescriptor;
        }

        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return UnSubscribeIndexQuoteResult.resultFieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UnSubscribeIndexQuoteResult_PB.class, ResultPBBuilder.class);
        }

        public static final int ERRORINFO_FIELD_NUMBER = 1;
        /**
         * Never null in a parsed or built instance: the no-argument constructor and buildPartial
         * each assign a list.
         */
        private List<UnSubscribeIndexQuoteReply_PB> errorInfo_;
        /**
         * <pre>
         *错误信息
         * </pre>
         *
         * <code>repeated .BELDABEX.OBJECT.UnSubscribeIndexQuoteReply_PB errorInfo = 1;</code>
         */
        public List<UnSubscribeIndexQuoteReply_PB> getErrorInfoList() {
            // Returns the stored list itself, which is unmodifiable in parsed messages, so callers
            // should copy before editing.
            return errorInfo_;
        }
    /**
     * <pre>
     *错误信息
     * </pre>
     *
     * <code>repeated .BELDABEX.OBJECT.UnSubscribeIndexQuoteReply_PB errorInfo = 1;</code>
     */
    public List<? extends ReplyPBOrBuilder>
    getErrorInfoOrBuilderList() {
            // Returns the same list typed as read-only views; each element is an immutable reply.
            return errorInfo_;
        }
        /**
         * <pre>
         *错误信息
         * </pre>
         *
         * <code>repeated .BELDABEX.OBJECT.UnSubscribeIndexQuoteReply_PB errorInfo = 1;</code>
         */
        public int getErrorInfoCount() {
            return errorInfo_.size();
        }
        /**
         * <pre>
         *错误信息
         * </pre>
         *
         * <code>repeated .BELDABEX.OBJECT.UnSubscribeIndexQuoteReply_PB errorInfo = 1;</code>
         */
        public UnSubscribeIndexQuoteReply_PB getErrorInfo(int index) {
            // Throws IndexOutOfBoundsException when index is negative or not below
            // getErrorInfoCount().
            return errorInfo_.get(index);
        }
        /**
         * <pre>
         *错误信息
         * </pre>
         *
         * <code>repeated .BELDABEX.OBJECT.UnSubscribeIndexQuoteReply_PB errorInfo = 1;</code>
         */
        public ReplyPBOrBuilder getErrorInfoOrBuilder(
                int index) {
            return errorInfo_.get(index);
        }

        /**
         * Same memo scheme as the reply; with no required fields the result is true.
         */
        private byte memoizedIsInitialized = -1;
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Each reply is written as its own field 1 record in list order; an empty list writes
            // nothing but the unknown fields.
            for (int i = 0; i < errorInfo_.size(); i++) {
                output.writeMessage(1, errorInfo_.get(i));
            }
            unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            // Each element adds its tag, its length prefix and its own size: two replies of 4
            // bytes each give 2*(1+1+4) = 12.
            for (int i = 0; i < errorInfo_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(1, errorInfo_.get(i));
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
            if (!(obj instanceof UnSubscribeIndexQuoteResult_PB)) {
                return super.equals(obj);
            }
            UnSubscribeIndexQuoteResult_PB other = (UnSubscribeIndexQuoteResult_PB) obj;

            boolean result = true;
            // List equality is order-sensitive, so the same replies in a different order compare
            // unequal.
            result = result && getErrorInfoList()
                    .equals(other.getErrorInfoList());
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // 779 == 19 * 41, the seed combined with the descriptor hash
            int hash = UnSubscribeIndexQuoteResult.resultDescriptor.hashCode() + 779;
            // The list is folded in only when non-empty, so an empty list adds nothing beyond the
            // descriptor seed and unknown fields.
            if (getErrorInfoCount() > 0) {
                hash = HashUtils.combine(hash, 37, 1, 53) + getErrorInfoList().hashCode();
            }
            hash = hash * 29 + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        public static UnSubscribeIndexQuoteResult_PB parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            // Each overload delegates to PARSER, following the same rules as the reply's parseFrom
            // methods.
            return PARSER.parseFrom(data);
        }
        public static UnSubscribeIndexQuoteResult_PB parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static UnSubscribeIndexQuoteResult_PB parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UnSubscribeIndexQuoteResult_PB parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static UnSubscribeIndexQuoteResult_PB parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static UnSubscribeIndexQuoteResult_PB parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static UnSubscribeIndexQuoteResult_PB parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static UnSubscribeIndexQuoteResult_PB parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }
        public static UnSubscribeIndexQuoteResult_PB parseDelimitedFrom(java.io.InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }
        public static UnSubscribeIndexQuoteResult_PB parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static UnSubscribeIndexQuoteResult_PB parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }
        public static UnSubscribeIndexQuoteResult_PB parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public ResultPBBuilder newBuilderForType() { return newBuilder(); }
        public static ResultPBBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static ResultPBBuilder newBuilder(UnSubscribeIndexQuoteResult_PB prototype) {
            // Since a fresh builder starts empty, mergeResult makes it take the prototype's list
            // by reference rather than copying it.
            return DEFAULT_INSTANCE.toBuilder().mergeResult(prototype);
        }
        public ResultPBBuilder toBuilder() {
            // The default instance gets a bare builder; any other message is merged into a fresh
            // one.
            return this == DEFAULT_INSTANCE
                    ? new ResultPBBuilder() : new ResultPBBuilder().mergeResult(this);
        }

        @Override
        protected ResultPBBuilder newBuilderForType(
                BuilderParent parent) {
            ResultPBBuilder builder = new ResultPBBuilder(parent);
            return builder;
        }
        /**
         * <pre>
         *指数行情结果集合
         * </pre>
         *
         * Protobuf type {@code BELDABEX.OBJECT.UnSubscribeIndexQuoteResult_PB}
         */
        public static final class ResultPBBuilder extends
                GeneratedMessageV3.Builder<ResultPBBuilder> implements
                ResultPBOrBuilder {
            // bit 0 is set while errorInfo_ is this builder's own mutable copy
            private int bitField0_;

            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return UnSubscribeIndexQuoteResult.resultFieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                UnSubscribeIndexQuoteResult_PB.class, ResultPBBuilder.class);
            }

            // Construct using UnSubscribeIndexQuoteResult_PB.newBuilder()
            private ResultPBBuilder() {
                maybeForceBuilderInitialization();
            }

            private ResultPBBuilder(
                    BuilderParent parent) {
                super(parent);
                // Registers the parent so later onChanged calls propagate upward.
                maybeForceBuilderInitialization();
            }
            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    // Under the runtime's alwaysUseFieldBuilders flag the repeated field builder
                    // is created at once, moving the list into it.
                    getErrorInfoFieldBuilder();
                }
            }
            public ResultPBBuilder clear() {
                super.clear();
                // Without a field builder the list returns to the shared empty list and the
                // ownership bit clears, since that list must not be appended to; with one, the
                // field builder empties itself.
                if (errorInfoBuilder_ == null) {
                    errorInfo_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000001);
                } else {
                    errorInfoBuilder_.clear();
                }
                return this;
            }

            public Descriptors.Descriptor
            getDescriptorForType() {
                return UnSubscribeIndexQuoteResult.resultDescriptor;
            }

            public UnSubscribeIndexQuoteResult_PB getDefaultInstanceForType() {
                return UnSubscribeIndexQuoteResult_PB.getDefaultInstance();
            }

            public UnSubscribeIndexQuoteResult_PB build() {
            UnSubscribeIndexQuoteResult_PB result = buildPartial();
                // Cannot throw for this type, because the message's isInitialized returns true in
                // every case.
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public UnSubscribeIndexQuoteResult_PB buildPartial() {
            UnSubscribeIndexQuoteResult_PB result = new UnSubscribeIndexQuoteResult_PB(this);
                int from_bitField0_ = bitField0_;
                if (errorInfoBuilder_ == null) {
                    // If the builder owns a mutable list, it is wrapped read-only and ownership is
                    // dropped before the message takes it; a later append in this builder then
                    // copies first instead of changing the built message's list.
                    if (((from_bitField0_ & 0x00000001) != 0)) {
                        errorInfo_ = Collections.unmodifiableList(errorInfo_);
                        bitField0_ = (bitField0_ & ~0x00000001);
                    }
                    result.errorInfo_ = errorInfo_;
                } else {
                    // A field builder produces the list of built replies itself.
                    result.errorInfo_ = errorInfoBuilder_.build();
                }
                onBuilt();
                return result;
            }

            public ResultPBBuilder clone() {
                return (ResultPBBuilder) super.clone();
            }
            public ResultPBBuilder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ResultPBBuilder) super.setField(field, value);
            }
            public ResultPBBuilder clearField(
                    Descriptors.FieldDescriptor field) {
                return (ResultPBBuilder) super.clearField(field);
            }
            public ResultPBBuilder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return (ResultPBBuilder) super.clearOneof(oneof);
            }
            public ResultPBBuilder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return (ResultPBBuilder) super.setRepeatedField(field, index, value);
            }
            public ResultPBBuilder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return (ResultPBBuilder) super.addRepeatedField(field, value);
            }
            public ResultPBBuilder mergeFrom(Message other) {
                // Same-type messages take the generated merge; other Message types use
                // descriptor-driven merging in the base class.
                if (other instanceof UnSubscribeIndexQuoteResult_PB) {
                    return mergeResult((UnSubscribeIndexQuoteResult_PB)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public ResultPBBuilder mergeResult(UnSubscribeIndexQuoteResult_PB other) {
                // Merging the default instance changes nothing, so it returns early.
                if (other == UnSubscribeIndexQuoteResult_PB.getDefaultInstance()) return this;
                if (errorInfoBuilder_ == null) {
                    if (!other.errorInfo_.isEmpty()) {
                        // An empty builder adopts the other message's list by reference and marks
                        // it as not owned, avoiding a copy; the next append copies it first.
                        if (errorInfo_.isEmpty()) {
                            errorInfo_ = other.errorInfo_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                        } else {
                            // Copy-on-write: a list not owned by this builder is first copied into
                            // a new ArrayList; a builder holding 2 shared replies that merges 3
                            // more ends with a new list of 5, leaving both source lists untouched.
                            if ((bitField0_ & 0x00000001) == 0) {
                                errorInfo_ = new ArrayList<UnSubscribeIndexQuoteReply_PB>(errorInfo_);
                                bitField0_ |= 0x00000001;
                            }
                            errorInfo_.addAll(other.errorInfo_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.errorInfo_.isEmpty()) {
                        // An empty field builder is discarded and the incoming list adopted as
                        // above, recreating the field builder only under the runtime flag; a
                        // non-empty one appends the incoming messages.
                        if (errorInfoBuilder_.isEmpty()) {
                            errorInfoBuilder_.dispose();
                            errorInfoBuilder_ = null;
                            errorInfo_ = other.errorInfo_;
                            bitField0_ = (bitField0_ & ~0x00000001);
                            errorInfoBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getErrorInfoFieldBuilder() : null;
                        } else {
                            errorInfoBuilder_.addAllMessages(other.errorInfo_);
                        }
                    }
                }
                // Unknown fields from the other message are merged into this builder's set.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public ResultPBBuilder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
            UnSubscribeIndexQuoteResult_PB parsedMessage = null;
                try {
                    // Same partial-merge handling as the reply builder: replies decoded before an
                    // error stay in this builder when the exception propagates.
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                parsedMessage = (UnSubscribeIndexQuoteResult_PB) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeResult(parsedMessage);
                    }
                }
                return this;
            }

            /**
             * Starts as the shared immutable empty list; bit 0 of bitField0_ says whether it has
             * been replaced by a list this builder may modify, and it becomes null once a field
             * builder takes over.
             */
            private List<UnSubscribeIndexQuoteReply_PB> errorInfo_ =
                    Collections.emptyList();

            /**
             * Created lazily by getErrorInfoFieldBuilder; once non-null it owns the elements, and
             * each method checks it before touching errorInfo_.
             */
            private RepeatedFieldBuilderV3<
                    UnSubscribeIndexQuoteReply_PB, UnSubscribeIndexQuoteReply_PB.ReplyPBBuilder, ReplyPBOrBuilder> errorInfoBuilder_;

            private RepeatedFieldBuilderV3<
                    UnSubscribeIndexQuoteReply_PB, UnSubscribeIndexQuoteReply_PB.ReplyPBBuilder, ReplyPBOrBuilder>
            getErrorInfoFieldBuilder() {
                // Hands the current list and its ownership flag to a new RepeatedFieldBuilderV3
                // attached to this builder as parent, then nulls errorInfo_ so the elements have a
                // single owner.
                if (errorInfoBuilder_ == null) {
                    errorInfoBuilder_ = new RepeatedFieldBuilderV3<
                            UnSubscribeIndexQuoteReply_PB, UnSubscribeIndexQuoteReply_PB.ReplyPBBuilder, ReplyPBOrBuilder>(
                            errorInfo_,
                            ((bitField0_ & 0x00000001) != 0),
                            getParentForChildren(),
                            isClean());
                    errorInfo_ = null;
                }
                return errorInfoBuilder_;
            }
            public ResultPBBuilder setUnknownFields(
                    final com.google.protobuf.UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final ResultPBBuilder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        private static final UnSubscribeIndexQuoteResult_PB DEFAULT_INSTANCE;
        static {
            // Shared empty instance; the identity comparisons in toBuilder and mergeResult depend
            // on it being a single object.
            DEFAULT_INSTANCE = new UnSubscribeIndexQuoteResult_PB();
        }

        public static UnSubscribeIndexQuoteResult_PB getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final Parser<UnSubscribeIndexQuoteResult_PB>
                PARSER = new AbstractParser<UnSubscribeIndexQuoteResult_PB>() {
            public UnSubscribeIndexQuoteResult_PB parsePartialFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                // Builds through the parsing constructor without an initialization check;
                // AbstractParser's parseFrom adds that check.
                return new UnSubscribeIndexQuoteResult_PB(input, extensionRegistry);
            }
        };

        public static Parser<UnSubscribeIndexQuoteResult_PB> parser() {
            return PARSER;
        }

        @Override
        public Parser<UnSubscribeIndexQuoteResult_PB> getParserForType() {
            return PARSER;
        }

        public UnSubscribeIndexQuoteResult_PB getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }
    /**
     * Assigned in the static block below and read by both message types' getDescriptor and their
     * builders' getDescriptorForType.
     */
    private static final Descriptors.Descriptor
            replyDescriptor;
    /**
     * Built alongside the descriptors; each message and builder completes it through
     * ensureFieldAccessorsInitialized before reflective access.
     */
    private static final
    GeneratedMessageV3.FieldAccessorTable
            replyFieldAccessorTable;
    private static final Descriptors.Descriptor
            resultDescriptor;
    private static final
    GeneratedMessageV3.FieldAccessorTable
            resultFieldAccessorTable;

    private static  Descriptors.FileDescriptor
            fileDescriptor;
    static {
        // Holds the serialized schema for both message types, decoded by the protobuf runtime
        // rather than by this class.
        String[] descriptorData = {
                "\n!UnSubscribeIndexQuoteResult.proto\022\024WH" +
                        "_CLOUDINDEX.OBJECT\032\022ErrorMessage.proto\"x" +
                        "\n\035UnSubscribeIndexQuoteReply_PB\0225\n\terror" +
                        "Info\030\001 \001(\0132\".BELDABEX.OBJECT.Error" +
                        "Message\022\017\n\007waterid\030\002 \001(\r\022\017\n\007indexid\030\003 \001" +
                        "(\r\"h\n\036UnSubscribeIndexQuoteResult_PB\022F\n\t" +
                        "errorInfo\030\001 \003(\0132" +
                        "3.BELDABEX.OBJECT.UnSubscribeIndexQ" +
                        "uoteReply_PBb\006proto3"
        };
        // Builds the file descriptor and links it to the ErrorMessage schema it depends on, so the
        // reply's field 1 can resolve its type.
        fileDescriptor = Descriptors.FileDescriptor
                        .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                ErrorMessageOuterClass.getDescriptor(),
                        });
            // Message types are taken by declaration order: index 0 backs the reply class and
            // index 1 the result class, so reordering the schema would mismatch them.
            replyDescriptor =
                    fileDescriptor.getMessageTypes().get(0);
            // The strings are camel-case field names, in field-number order, used to find the
            // accessor methods by reflection; the lookup completes on first use in
            // ensureFieldAccessorsInitialized.
            replyFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                    replyDescriptor,
                    new String[]{ "ErrorInfo","Waterid","Indexid", });
            resultDescriptor =
                    fileDescriptor.getMessageTypes().get(1);
            resultFieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                    resultDescriptor,
                    new String[]{ "ErrorInfo", });
            ErrorMessageOuterClass.getDescriptor();
    }
}

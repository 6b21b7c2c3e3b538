/*
 * Defines a protobuf message that carries a single string field, userid (field 1), together with
 * its builder, its parser and its descriptor wiring. Incoming bytes go through the static
 * parseFrom overloads to PARSER, whose parsePartialFrom runs the stream constructor; outgoing
 * bytes come from writeTo, which is sized by getSerializedSize. The userid_ slot holds either a
 * String or a UTF-8 ByteString, and each getter caches the form it converts to. The outer static
 * block builds the descriptor and the accessor table from an embedded descriptor string, and
 * reflective access through internalGetFieldAccessorTable depends on that block having run.
 */
package BELDABEX.OBJECT;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

/**
 * Holds only static members and nested types: the file descriptor, the message descriptor and the
 * accessor table that the message and PBBuilder share.
 */
public final class UserIndexListApplyTask {
  /**
   * Read-side interface implemented by both the message and PBBuilder; it declares no accessors
   * itself, so userid is reached only through the concrete classes.
   */
  public interface UserIndexListApplyTaskPBOrBuilder extends
      MessageOrBuilder {
  }
  /**
   * <pre>
   *指數名單申請帳號(userid)
   * </pre>
   *
   * Protobuf type {@code BELDABEX.OBJECT.UserIndexListApplyTask_PB}
   */
  public  static final class UserIndexListApplyTask_PB extends
      GeneratedMessageV3 implements
      UserIndexListApplyTaskPBOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use UserIndexListApplyTask_PB.newBuilder() to construct.
    private UserIndexListApplyTask_PB(GeneratedMessageV3.Builder<?> builder) {
      // Called only from buildPartial. The superclass takes builder state such as unknown fields,
      // and buildPartial copies userid_ in afterwards.
      super(builder);
    }
    private UserIndexListApplyTask_PB() {
      // The empty string is the proto3 default; DEFAULT_INSTANCE and the parsing constructor both
      // start from this state.
      userid_ = "";
    }

    @Override
    protected Object newInstance(
        GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new UserIndexListApplyTask_PB();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
  private UserIndexListApplyTask_PB(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    // Starting from the empty default means a stream with no tag 10 yields userid "".
    this();
    // A null registry is rejected before any bytes are read.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    UnknownFieldSet.Builder unknownFields =
        UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at the end of input, and that ends the loop.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          default: {
            // Every tag other than 0 and 10 is kept in unknownFields, so writeTo emits it again; a
            // false return ends the loop.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10), which is the length-delimited
          // userid. The default label sits before this case, but Java matches case labels
          // regardless of their order.
          case 10: {
            // readStringRequireUtf8 throws InvalidProtocolBufferException on bytes that are not
            // valid UTF-8, so parsing never stores malformed text.
            java.lang.String s = input.readStringRequireUtf8();

            // If tag 10 appears more than once, each later value overwrites the earlier one, so
            // the last occurrence wins.
            userid_ = s;
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message is attached so that PBBuilder.mergeFrom can still merge whatever
      // was read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Other I/O errors are wrapped, so every failure leaves this constructor as
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(
          e).setUnfinishedMessage(this);
    } finally {
      // This runs on success and on failure alike, so even an unfinished message carries the
      // unknown fields read so far.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    // Reads the outer class's static descriptor, so it relies on the outer static block having
    // run.
    return UserIndexListApplyTask.descriptor;
  }

  protected FieldAccessorTable
      internalGetFieldAccessorTable() {
    // The accessor table binds its reflective accessors lazily, on first use, for both the message
    // and PBBuilder.
    return UserIndexListApplyTask.fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            UserIndexListApplyTask_PB.class, UserIndexListApplyTask_PB.PBBuilder.class);
  }

  public static final int USERID_FIELD_NUMBER = 1;
  /**
   * Holds a String or a ByteString for the same text. Because the field is volatile, a form
   * swapped in by a getter on one thread is visible to readers on other threads.
   */
  private volatile java.lang.Object userid_;
  /**
   * <pre>
   *帳號
   * </pre>
   *
   * <code>string userid = 1;</code>
   */
  public java.lang.String getUserid() {
    java.lang.Object ref = userid_;
    // Parsed instances already hold a String. A ByteString arrives only when buildPartial copies
    // one that was set through setUseridBytes.
    if (ref instanceof java.lang.String) {
      return (java.lang.String) ref;
    } else {
      com.google.protobuf.ByteString bs = 
          (com.google.protobuf.ByteString) ref;
      java.lang.String s = bs.toStringUtf8();
      // Caches the decoded text so that later calls skip the UTF-8 decode.
      userid_ = s;
      return s;
    }
  }
  /**
   * <pre>
   *帳號
   * </pre>
   *
   * <code>string userid = 1;</code>
   */
  public com.google.protobuf.ByteString
      getUseridBytes() {
    java.lang.Object ref = userid_;
    if (ref instanceof java.lang.String) {
      // Encodes once and keeps the ByteString, which writeTo and getSerializedSize then reuse
      // without encoding again.
      com.google.protobuf.ByteString b = 
          com.google.protobuf.ByteString.copyFromUtf8(
              (java.lang.String) ref);
      userid_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  /**
   * -1 means not yet checked, 0 means false and 1 means true. This message has no required fields,
   * so the first call always settles on 1.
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
    // proto3 omits a field that equals its default, so an empty userid writes nothing. writeString
    // accepts either stored form.
    if (!getUseridBytes().isEmpty()) {
      GeneratedMessageV3.writeString(output, 1, userid_);
    }
    // Unknown fields kept during parsing are written after userid, so they survive a
    // parse-and-write round trip.
    unknownFields.writeTo(output);
  }

  public int getSerializedSize() {
    int size = memoizedSize;
    // -1 marks a size that has not been computed yet. The instance does not change after it is
    // built, so the first result is kept.
    if (size != -1) return size;

    size = 0;
    if (!getUseridBytes().isEmpty()) {
      // For userid "ab": 1 tag byte + 1 length byte + 2 data bytes = 4, before unknown fields are
      // added.
      size += GeneratedMessageV3.computeStringSize(1, userid_);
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
    // Objects of any other type are handed to super.equals.
    if (!(obj instanceof UserIndexListApplyTask_PB)) {
      return super.equals(obj);
    }
    UserIndexListApplyTask_PB other = (UserIndexListApplyTask_PB) obj;

    boolean result = true;
    // Compares decoded text, so a String-backed instance and a ByteString-backed instance with the
    // same characters are equal.
    result = result && getUserid()
        .equals(other.getUserid());
    result = result && unknownFields.equals(other.unknownFields);
    return result;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed; a hash that really is 0 is recomputed on each call but stays
    // correct.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Mixes the descriptor, field number 1, the userid text and the unknown fields with distinct
    // multipliers; these are the same parts equals compares, so equal messages hash alike.
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + USERID_FIELD_NUMBER;
    hash = (53 * hash) + getUserid().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }


  public static UserIndexListApplyTask_PB parseFrom(
      java.nio.ByteBuffer data)
      throws InvalidProtocolBufferException {
    // Each byte-source overload forwards straight to PARSER, with or without an extension
    // registry.
    return PARSER.parseFrom(data);
  }
  public static UserIndexListApplyTask_PB parseFrom(
      java.nio.ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static UserIndexListApplyTask_PB parseFrom(
      com.google.protobuf.ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static UserIndexListApplyTask_PB parseFrom(
      com.google.protobuf.ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static UserIndexListApplyTask_PB parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static UserIndexListApplyTask_PB parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static UserIndexListApplyTask_PB parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    // The stream forms go through parseWithIOException, so plain I/O failures reach the caller as
    // IOException instead of being wrapped.
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static UserIndexListApplyTask_PB parseFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  public static UserIndexListApplyTask_PB parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first and then exactly that many bytes, which lets several
    // messages share one stream.
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static UserIndexListApplyTask_PB parseDelimitedFrom(
      java.io.InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static UserIndexListApplyTask_PB parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input);
  }
  public static UserIndexListApplyTask_PB parseFrom(
      com.google.protobuf.CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageV3
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  public PBBuilder newBuilderForType() { return newBuilder(); }
  public static PBBuilder newBuilder() {
    // toBuilder on the default instance returns a fresh, empty PBBuilder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static PBBuilder newBuilder(UserIndexListApplyTask_PB prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  public PBBuilder toBuilder() {
    // Merging the default instance would add nothing, so that case skips mergeFrom.
    return this == DEFAULT_INSTANCE
        ? new PBBuilder() : new PBBuilder().mergeFrom(this);
  }

  @Override
  protected PBBuilder newBuilderForType(
      BuilderParent parent) {
    // The parent is used when this message is edited inside an enclosing builder.
    PBBuilder builder = new PBBuilder(parent);
    return builder;
  }
  /**
   * <pre>
   *指數名單申請帳號(userid)
   * </pre>
   *
   * Protobuf type {@code BELDABEX.OBJECT.UserIndexListApplyTask_PB}
   */
  public static final class PBBuilder extends
      GeneratedMessageV3.Builder<PBBuilder> implements
      UserIndexListApplyTaskPBOrBuilder {
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return UserIndexListApplyTask.fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              UserIndexListApplyTask_PB.class, UserIndexListApplyTask_PB.PBBuilder.class);
    }

    private PBBuilder() {
      maybeForceBuilderInitialization();
    }

    private PBBuilder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (com.google.protobuf.GeneratedMessageV3
              .alwaysUseFieldBuilders) {
      }
    }
    public PBBuilder clear() {
      // The superclass clears unknown fields; userid then goes back to the proto3 default "".
      super.clear();
      userid_ = "";

      return this;
    }

    public Descriptors.Descriptor
        getDescriptorForType() {
      return UserIndexListApplyTask.descriptor;
    }

    public UserIndexListApplyTask_PB getDefaultInstanceForType() {
      return UserIndexListApplyTask_PB.getDefaultInstance();
    }

    public UserIndexListApplyTask_PB build() {
      UserIndexListApplyTask_PB result = buildPartial();
      // isInitialized always returns true for this message, so this check cannot throw here.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    public UserIndexListApplyTask_PB buildPartial() {
      UserIndexListApplyTask_PB result = new UserIndexListApplyTask_PB(this);
      // Copies whichever form the builder holds. Strings and ByteStrings are immutable and the
      // setters replace the reference, so later builder changes do not reach result.
      result.userid_ = userid_;
      onBuilt();
      return result;
    }

    public PBBuilder clone() {
      return (PBBuilder) super.clone();
    }
    public PBBuilder setField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (PBBuilder) super.setField(field, value);
    }
    public PBBuilder clearField(
        Descriptors.FieldDescriptor field) {
      return (PBBuilder) super.clearField(field);
    }
    public PBBuilder clearOneof(
        Descriptors.OneofDescriptor oneof) {
      return (PBBuilder) super.clearOneof(oneof);
    }
    public PBBuilder setRepeatedField(
        Descriptors.FieldDescriptor field,
        int index, Object value) {
      return (PBBuilder) super.setRepeatedField(field, index, value);
    }
    public PBBuilder addRepeatedField(
        Descriptors.FieldDescriptor field,
        Object value) {
      return (PBBuilder) super.addRepeatedField(field, value);
    }
    public PBBuilder mergeFrom(Message other) {
      // Messages of other types are merged reflectively by the superclass.
      if (other instanceof UserIndexListApplyTask_PB) {
        return mergeFrom((UserIndexListApplyTask_PB)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public PBBuilder mergeFrom(UserIndexListApplyTask_PB other) {
      // Merging the default instance is a no-op.
      if (other == UserIndexListApplyTask_PB.getDefaultInstance()) return this;
      // proto3 merge rule: an empty userid in other leaves this builder's value, and a non-empty
      // one replaces it. Example: this "a" with other "" stays "a"; with other "b" it becomes "b".
      if (!other.getUserid().isEmpty()) {
        // Copies the raw stored form, so no decoding happens during the merge.
        userid_ = other.userid_;
        onChanged();
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    public PBBuilder mergeFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      UserIndexListApplyTask_PB parsedMessage = null;
      try {
        // Parsing goes through the message's stream constructor by way of PARSER.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure, the part read before the error is taken from the exception; the finally
        // block merges it, and then the exception propagates, unwrapped to its IOException cause
        // if it has one.
        parsedMessage = (UserIndexListApplyTask_PB) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * The builder's own slot, holding a String or a ByteString just as the message does.
     */
    private java.lang.Object userid_ = "";
    /**
     * <code>string userid = 1;</code>
     */
    public java.lang.String getUserid() {
      java.lang.Object ref = userid_;
      if (!(ref instanceof java.lang.String)) {
        java.lang.String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
        userid_ = s;
        return s;
      }
      return (java.lang.String) ref;
    }
    /**
     * <code>string userid = 1;</code>
     */
    public PBBuilder setUserid(java.lang.String value) {
      // null is rejected; clearUserid is the way to reset the value to "".
      if (value == null) {
        throw new NullPointerException();
      }
      userid_ = value;
      onChanged();
      return this;
    }
    /**
     * Bytes that are not valid UTF-8 are rejected with IllegalArgumentException.
     */
    public PBBuilder setUseridBytes(com.google.protobuf.ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      checkByteStringIsUtf8(value);
      userid_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string userid = 1;</code>
     */
    public PBBuilder clearUserid() {
      // Restores the default instance's value, "", rather than leaving the field null.
      userid_ = getDefaultInstance().getUserid();
      onChanged();
      return this;
    }
    public PBBuilder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    public final PBBuilder mergeUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }

  }

  private static final UserIndexListApplyTask_PB DEFAULT_INSTANCE;
  static {
    // The single shared empty message: getDefaultInstance returns it and newBuilder starts from
    // it.
    DEFAULT_INSTANCE = new UserIndexListApplyTask_PB();
  }

  public static UserIndexListApplyTask_PB getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * One shared parser instance, used by every parseFrom overload, by parser() and by
   * getParserForType.
   */
  private static final Parser<UserIndexListApplyTask_PB>
      PARSER = new UserIndexListApplyTaskPBParser();

  public static Parser<UserIndexListApplyTask_PB> parser() {
    return PARSER;
  }

  @Override
  public Parser<UserIndexListApplyTask_PB> getParserForType() {
    return PARSER;
  }

  public UserIndexListApplyTask_PB getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  }

  private static Descriptors.FileDescriptor
    fileDescriptor;
  private static final Descriptors.Descriptor
    descriptor;
  private static final 
    GeneratedMessageV3.FieldAccessorTable
      fieldAccessorTable;
  static {
    // Serialized form of the message descriptor, which the protobuf runtime reads to build the
    // descriptor.
    String[] descriptorData = {
      "\n\034UserIndexListApplyTask.proto\022\024WH_CLOU" +
      "DINDEX.OBJECT\"+\n\031UserIndexListApplyTask" +
      "_PB\022\016\n\006userid\030\001 \001(\tb\006proto3"
    };
    // The empty dependency array means the descriptor refers to no types from other files.
    fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
        });
    descriptor =
      fileDescriptor.getMessageTypes().get(0);
    fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        descriptor,
        new java.lang.String[] { "Userid", });
  }

  private static final class UserIndexListApplyTaskPBParser extends AbstractParser<UserIndexListApplyTask_PB> {
    public UserIndexListApplyTask_PB parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      // Every parse path ends here: the stream constructor does the reading, and the
      // AbstractParser wrappers build on this method.
      return new UserIndexListApplyTask_PB(input, extensionRegistry);
    }
  }
}

package BELDABEX.OBJECT;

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
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SubscribeIndexQuoteApplySubTask {
   private static Descriptors.FileDescriptor fileDescriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n%SubscribeIndexQuoteApplySubTask.proto\u0012\u0014WH_CLOUDINDEX.OBJECT\u001a\"SubscribeIndexQuoteApplyTask.proto\"\u00a2\u0002\n\"SubscribeIndexQuoteApplySubTask_PB\u0012\u000e\n\u0006userid\u0018\u0001 \u0001(\t\u0012\u000f\n\u0007indexid\u0018\u0002 \u0001(\r\u0012\u000f\n\u0007waterid\u0018\u0003 \u0001(\r\u0012;\n\findexquoteid\u0018\u0004 \u0001(\u000b2%.WH_CLOUDINDEX.OBJECT.IndexQuoteId_PB\u0012\u0012\n\nanchorTime\u0018\u0005 \u0001(\r\u00127\n\tapplytype\u0018\u0006 \u0001(\u000e2$.WH_CLOUDINDEX.OBJECT.ApplyHDataType\u0012\u000f\n\u0007dataNum\u0018\u0007 \u0001(\r\u0012/\n\u0007divtype\u0018\b \u0001(\u000e2\u001e.WH_CLOUDINDEX.OBJECT.StockDivb\u0006proto3"}, new Descriptors.FileDescriptor[]{SubscribeIndexQuoteApplyTask.getDescriptor()});
   private static final Descriptors.Descriptor descriptor = (Descriptors.Descriptor)fileDescriptor.getMessageTypes().get(0);
   private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, new String[]{"Userid", "Indexid", "Waterid", "Indexquoteid", "AnchorTime", "Applytype", "DataNum", "Divtype"});

   // Makes sure the imported file's descriptor is initialized
   static {
      SubscribeIndexQuoteApplyTask.getDescriptor();
   }

   public interface SubscribeIndexQuoteApplySubTaskOrBuilder extends MessageOrBuilder {
   }

   public static final class SubscribeIndexQuoteApplySubTask_PB extends GeneratedMessageV3 implements SubscribeIndexQuoteApplySubTaskOrBuilder {
      private static final long serialVersionUID = 0L;
      public static final int USERID_FIELD_NUMBER = 1;
      private volatile Object userid_;
      public static final int INDEXID_FIELD_NUMBER = 2;
      private int indexid_;
      public static final int WATERID_FIELD_NUMBER = 3;
      private int waterid_;
      public static final int INDEXQUOTEID_FIELD_NUMBER = 4;
      private SubscribeIndexQuoteApplyTask.IndexQuoteId_PB indexquoteid_;
      public static final int ANCHORTIME_FIELD_NUMBER = 5;
      private int anchorTime_;
      public static final int APPLYTYPE_FIELD_NUMBER = 6;
      private int applytype_;
      public static final int DATANUM_FIELD_NUMBER = 7;
      private int dataNum_;
      public static final int DIVTYPE_FIELD_NUMBER = 8;
      private int divtype_;
      private byte memoizedIsInitialized = -1;
      private static final SubscribeIndexQuoteApplySubTask_PB defaultInstance = new SubscribeIndexQuoteApplySubTask_PB();
      private static final Parser<SubscribeIndexQuoteApplySubTask_PB> PARSER = new SubscribeIndexQuoteApplySubTask_PBParser();

      private SubscribeIndexQuoteApplySubTask_PB(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private SubscribeIndexQuoteApplySubTask_PB() {
         this.userid_ = "";
         this.applytype_ = 0;
         this.divtype_ = 0;
      }

      protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
         return new SubscribeIndexQuoteApplySubTask_PB();
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private SubscribeIndexQuoteApplySubTask_PB(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         this();
         if (extensionRegistry == null) {
            throw new NullPointerException();
         } else {
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;

            try {
               while(!done) {
                  int tag = input.readTag();
                  switch(tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.userid_ = input.readStringRequireUtf8();
                     break;
                  case 16:
                     this.indexid_ = input.readUInt32();
                     break;
                  case 24:
                     this.waterid_ = input.readUInt32();
                     break;
                  case 34:
                     SubscribeIndexQuoteApplyTask.IndexQuoteId_PB.Builder subBuilder = null;
                     if (this.indexquoteid_ != null) {
                        subBuilder = this.indexquoteid_.toBuilder();
                     }

                     this.indexquoteid_ = (SubscribeIndexQuoteApplyTask.IndexQuoteId_PB)input.readMessage(SubscribeIndexQuoteApplyTask.IndexQuoteId_PB.parser(), extensionRegistry);
                     if (subBuilder != null) {
                        subBuilder.mergeFrom(this.indexquoteid_);
                        this.indexquoteid_ = subBuilder.buildPartial();
                     }
                     break;
                  case 40:
                     this.anchorTime_ = input.readUInt32();
                     break;
                  case 48:
                     this.applytype_ = input.readEnum();
                     break;
                  case 56:
                     this.dataNum_ = input.readUInt32();
                     break;
                  case 64:
                     this.divtype_ = input.readEnum();
                     break;
                  default:
                     if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                        done = true;
                     }
                  }
               }
            } catch (InvalidProtocolBufferException e) {
               throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
               throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
            } finally {
               this.unknownFields = unknownFields.build();
               this.makeExtensionsImmutable();
            }

         }
      }

      public static final Descriptors.Descriptor getDescriptor() {
         return SubscribeIndexQuoteApplySubTask.descriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return SubscribeIndexQuoteApplySubTask.fieldAccessorTable.ensureFieldAccessorsInitialized(SubscribeIndexQuoteApplySubTask_PB.class, SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder.class);
      }

      public static Parser<SubscribeIndexQuoteApplySubTask_PB> parser() {
         return PARSER;
      }

      public Parser<SubscribeIndexQuoteApplySubTask_PB> getParserForType() {
         return PARSER;
      }

      public String getUserid() {
         Object ref = this.userid_;
         if (ref instanceof String) {
            return (String)ref;
         } else {
            ByteString bs = (ByteString)ref;
            String s = bs.toStringUtf8();
            this.userid_ = s;
            return s;
         }
      }

      public ByteString getUseridBytes() {
         Object ref = this.userid_;
         if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String)ref);
            this.userid_ = b;
            return b;
         } else {
            return (ByteString)ref;
         }
      }

      public int getIndexid() {
         return this.indexid_;
      }

      public int getWaterid() {
         return this.waterid_;
      }

      public boolean hasIndexquoteid() {
         return this.indexquoteid_ != null;
      }

      public SubscribeIndexQuoteApplyTask.IndexQuoteId_PB getIndexquoteid() {
         return this.indexquoteid_ == null ? SubscribeIndexQuoteApplyTask.IndexQuoteId_PB.getDefaultInstance() : this.indexquoteid_;
      }

      public SubscribeIndexQuoteApplyTask.IndexQuoteId_PBOrBuilder getIndexquoteidOrBuilder() {
         return this.getIndexquoteid();
      }

      public int getAnchorTime() {
         return this.anchorTime_;
      }

      public int getApplytypeValue() {
         return this.applytype_;
      }

      public SubscribeIndexQuoteApplyTask.ApplyHDataType getApplytype() {
         SubscribeIndexQuoteApplyTask.ApplyHDataType result = SubscribeIndexQuoteApplyTask.ApplyHDataType.forNumber(this.applytype_);
         return result == null ? SubscribeIndexQuoteApplyTask.ApplyHDataType.UNRECOGNIZED : result;
      }

      public int getDataNum() {
         return this.dataNum_;
      }

      public int getDivtypeValue() {
         return this.divtype_;
      }

      public SubscribeIndexQuoteApplyTask.StockDiv getDivtype() {
         SubscribeIndexQuoteApplyTask.StockDiv result = SubscribeIndexQuoteApplyTask.StockDiv.forNumber(this.divtype_);
         return result == null ? SubscribeIndexQuoteApplyTask.StockDiv.UNRECOGNIZED : result;
      }

      public final boolean isInitialized() {
         byte isInitialized = this.memoizedIsInitialized;
         if (isInitialized == 1) {
            return true;
         } else if (isInitialized == 0) {
            return false;
         } else {
            this.memoizedIsInitialized = 1;
            return true;
         }
      }

      public void writeTo(CodedOutputStream output) throws IOException {
         if (!this.getUseridBytes().isEmpty()) {
            GeneratedMessageV3.writeString(output, 1, this.userid_);
         }

         if (this.indexid_ != 0) {
            output.writeUInt32(2, this.indexid_);
         }

         if (this.waterid_ != 0) {
            output.writeUInt32(3, this.waterid_);
         }

         if (this.indexquoteid_ != null) {
            output.writeMessage(4, this.getIndexquoteid());
         }

         if (this.anchorTime_ != 0) {
            output.writeUInt32(5, this.anchorTime_);
         }

         if (this.applytype_ != SubscribeIndexQuoteApplyTask.ApplyHDataType.HDataType_latest.getNumber()) {
            output.writeEnum(6, this.applytype_);
         }

         if (this.dataNum_ != 0) {
            output.writeUInt32(7, this.dataNum_);
         }

         if (this.divtype_ != SubscribeIndexQuoteApplyTask.StockDiv.Div_NONE.getNumber()) {
            output.writeEnum(8, this.divtype_);
         }

         this.unknownFields.writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (!this.getUseridBytes().isEmpty()) {
               size += GeneratedMessageV3.computeStringSize(1, this.userid_);
            }

            if (this.indexid_ != 0) {
               size += CodedOutputStream.computeUInt32Size(2, this.indexid_);
            }

            if (this.waterid_ != 0) {
               size += CodedOutputStream.computeUInt32Size(3, this.waterid_);
            }

            if (this.indexquoteid_ != null) {
               size += CodedOutputStream.computeMessageSize(4, this.getIndexquoteid());
            }

            if (this.anchorTime_ != 0) {
               size += CodedOutputStream.computeUInt32Size(5, this.anchorTime_);
            }

            if (this.applytype_ != SubscribeIndexQuoteApplyTask.ApplyHDataType.HDataType_latest.getNumber()) {
               size += CodedOutputStream.computeEnumSize(6, this.applytype_);
            }

            if (this.dataNum_ != 0) {
               size += CodedOutputStream.computeUInt32Size(7, this.dataNum_);
            }

            if (this.divtype_ != SubscribeIndexQuoteApplyTask.StockDiv.Div_NONE.getNumber()) {
               size += CodedOutputStream.computeEnumSize(8, this.divtype_);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof SubscribeIndexQuoteApplySubTask_PB)) {
            return super.equals(obj);
         } else {
            SubscribeIndexQuoteApplySubTask_PB other = (SubscribeIndexQuoteApplySubTask_PB)obj;
            if (!this.getUserid().equals(other.getUserid())) {
               return false;
            } else if (this.getIndexid() != other.getIndexid()) {
               return false;
            } else if (this.getWaterid() != other.getWaterid()) {
               return false;
            } else if (this.hasIndexquoteid() != other.hasIndexquoteid()) {
               return false;
            } else if (this.hasIndexquoteid() && !this.getIndexquoteid().equals(other.getIndexquoteid())) {
               return false;
            } else if (this.getAnchorTime() != other.getAnchorTime()) {
               return false;
            } else if (this.applytype_ != other.applytype_) {
               return false;
            } else if (this.getDataNum() != other.getDataNum()) {
               return false;
            } else if (this.divtype_ != other.divtype_) {
               return false;
            } else {
               return this.unknownFields.equals(other.unknownFields);
            }
         }
      }

      public int hashCode() {
         if (this.memoizedHashCode != 0) {
            return this.memoizedHashCode;
         } else {
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getUserid().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getIndexid();
            hash = 37 * hash + 3;
            hash = 53 * hash + this.getWaterid();
            if (this.hasIndexquoteid()) {
               hash = 37 * hash + 4;
               hash = 53 * hash + this.getIndexquoteid().hashCode();
            }

            hash = 37 * hash + 5;
            hash = 53 * hash + this.getAnchorTime();
            hash = 37 * hash + 6;
            hash = 53 * hash + this.applytype_;
            hash = 37 * hash + 7;
            hash = 53 * hash + this.getDataNum();
            hash = 37 * hash + 8;
            hash = 53 * hash + this.divtype_;
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static SubscribeIndexQuoteApplySubTask_PB parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return (SubscribeIndexQuoteApplySubTask_PB)PARSER.parseFrom(data);
      }

      public static SubscribeIndexQuoteApplySubTask_PB parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (SubscribeIndexQuoteApplySubTask_PB)PARSER.parseFrom(data, extensionRegistry);
      }

      public static SubscribeIndexQuoteApplySubTask_PB parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return (SubscribeIndexQuoteApplySubTask_PB)PARSER.parseFrom(data);
      }

      public static SubscribeIndexQuoteApplySubTask_PB parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (SubscribeIndexQuoteApplySubTask_PB)PARSER.parseFrom(data, extensionRegistry);
      }

      public static SubscribeIndexQuoteApplySubTask_PB parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return (SubscribeIndexQuoteApplySubTask_PB)PARSER.parseFrom(data);
      }

      public static SubscribeIndexQuoteApplySubTask_PB parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return (SubscribeIndexQuoteApplySubTask_PB)PARSER.parseFrom(data, extensionRegistry);
      }

      public static SubscribeIndexQuoteApplySubTask_PB parseFrom(InputStream input) throws IOException {
         return (SubscribeIndexQuoteApplySubTask_PB)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static SubscribeIndexQuoteApplySubTask_PB parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (SubscribeIndexQuoteApplySubTask_PB)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static SubscribeIndexQuoteApplySubTask_PB parseDelimitedFrom(InputStream input) throws IOException {
         return (SubscribeIndexQuoteApplySubTask_PB)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static SubscribeIndexQuoteApplySubTask_PB parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (SubscribeIndexQuoteApplySubTask_PB)GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static SubscribeIndexQuoteApplySubTask_PB parseFrom(CodedInputStream input) throws IOException {
         return (SubscribeIndexQuoteApplySubTask_PB)GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static SubscribeIndexQuoteApplySubTask_PB parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return (SubscribeIndexQuoteApplySubTask_PB)GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public SubscribeIndexQuoteApplySubTask_PBBuilder newBuilderForType() {
         return newBuilder();
      }

      public static SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder newBuilder(SubscribeIndexQuoteApplySubTask_PB prototype) {
         return defaultInstance.toBuilder().mergeFromPb(prototype);
      }

      public SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder toBuilder() {
         return this == defaultInstance ? new SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder() : (new SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder()).mergeFromPb(this);
      }

      protected SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder builder = new SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder(parent);
         return builder;
      }

      public static SubscribeIndexQuoteApplySubTask_PB getDefaultInstance() {
         return defaultInstance;
      }

      public SubscribeIndexQuoteApplySubTask_PB getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static final class SubscribeIndexQuoteApplySubTask_PBBuilder extends GeneratedMessageV3.Builder<SubscribeIndexQuoteApplySubTask.SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder> implements SubscribeIndexQuoteApplySubTaskOrBuilder {
         private Object userid_;
         private int indexid_;
         private int waterid_;
         private SubscribeIndexQuoteApplyTask.IndexQuoteId_PB indexquoteid_;
         private SingleFieldBuilderV3<SubscribeIndexQuoteApplyTask.IndexQuoteId_PB, SubscribeIndexQuoteApplyTask.IndexQuoteId_PB.Builder, SubscribeIndexQuoteApplyTask.IndexQuoteId_PBOrBuilder> indexquoteidBuilder_;
         private int anchorTime_;
         private int applytype_;
         private int dataNum_;
         private int divtype_;

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return SubscribeIndexQuoteApplySubTask.fieldAccessorTable.ensureFieldAccessorsInitialized(SubscribeIndexQuoteApplySubTask_PB.class, SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder.class);
         }

         private SubscribeIndexQuoteApplySubTask_PBBuilder() {
            this.userid_ = "";
            this.applytype_ = 0;
            this.divtype_ = 0;
            this.maybeForceBuilderInitialization();
         }

         private SubscribeIndexQuoteApplySubTask_PBBuilder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.userid_ = "";
            this.applytype_ = 0;
            this.divtype_ = 0;
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }

         }

         public SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder clear() {
            super.clear();
            this.userid_ = "";
            this.indexid_ = 0;
            this.waterid_ = 0;
            if (this.indexquoteidBuilder_ == null) {
               this.indexquoteid_ = null;
            } else {
               this.indexquoteid_ = null;
               this.indexquoteidBuilder_ = null;
            }

            this.anchorTime_ = 0;
            this.applytype_ = 0;
            this.dataNum_ = 0;
            this.divtype_ = 0;
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return SubscribeIndexQuoteApplySubTask.descriptor;
         }

         public SubscribeIndexQuoteApplySubTask_PB getDefaultInstanceForType() {
            return SubscribeIndexQuoteApplySubTask_PB.getDefaultInstance();
         }

         public SubscribeIndexQuoteApplySubTask_PB build() {
            SubscribeIndexQuoteApplySubTask_PB result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public SubscribeIndexQuoteApplySubTask_PB buildPartial() {
            SubscribeIndexQuoteApplySubTask_PB result = new SubscribeIndexQuoteApplySubTask_PB(this);
            result.userid_ = this.userid_;
            result.indexid_ = this.indexid_;
            result.waterid_ = this.waterid_;
            if (this.indexquoteidBuilder_ == null) {
               result.indexquoteid_ = this.indexquoteid_;
            } else {
               result.indexquoteid_ = (SubscribeIndexQuoteApplyTask.IndexQuoteId_PB)this.indexquoteidBuilder_.build();
            }

            result.anchorTime_ = this.anchorTime_;
            result.applytype_ = this.applytype_;
            result.dataNum_ = this.dataNum_;
            result.divtype_ = this.divtype_;
            this.onBuilt();
            return result;
         }

         public SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder clone() {
            return super.clone();
         }

         public SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder setField(Descriptors.FieldDescriptor field, Object value) {
            super.setField(field, value);
            return this;
         }

         public SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder clearField(Descriptors.FieldDescriptor field) {
            super.clearField(field);
            return this;
         }

         public SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder clearOneof(Descriptors.OneofDescriptor oneof) {
            super.clearOneof(oneof);
            return this;
         }

         public SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            super.setRepeatedField(field, index, value);
            return this;
         }

         public SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            super.addRepeatedField(field, value);
            return this;
         }

         public SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder mergeFrom(Message other) {
            if (other instanceof SubscribeIndexQuoteApplySubTask_PB) {
               return this.mergeFromPb((SubscribeIndexQuoteApplySubTask_PB)other);
            } else {
               super.mergeFrom(other);
               return this;
            }
         }

         public SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder mergeFromPb(SubscribeIndexQuoteApplySubTask_PB other) {
            if (other == SubscribeIndexQuoteApplySubTask_PB.getDefaultInstance()) {
               return this;
            } else {
               if (!other.getUserid().isEmpty()) {
                  this.userid_ = other.userid_;
                  this.onChanged();
               }

               if (other.getIndexid() != 0) {
                  this.indexid_ = other.getIndexid();
                  this.onChanged();
               }

               if (other.getWaterid() != 0) {
                  this.waterid_ = other.getWaterid();
                  this.onChanged();
               }

               if (other.hasIndexquoteid()) {
                  SubscribeIndexQuoteApplyTask.IndexQuoteId_PB value = other.getIndexquoteid();
                  if (this.indexquoteidBuilder_ == null) {
                     if (this.indexquoteid_ != null) {
                        SubscribeIndexQuoteApplyTask.IndexQuoteId_PB.Builder subBuilder = SubscribeIndexQuoteApplyTask.IndexQuoteId_PB.newBuilder(this.indexquoteid_);
                        subBuilder.mergeFrom(value);
                        this.indexquoteid_ = subBuilder.buildPartial();
                     } else {
                        this.indexquoteid_ = value;
                     }

                     this.onChanged();
                  } else {
                     this.indexquoteidBuilder_.mergeFrom(value);
                  }
               }

               if (other.getAnchorTime() != 0) {
                  this.anchorTime_ = other.getAnchorTime();
                  this.onChanged();
               }

               if (other.applytype_ != 0) {
                  this.applytype_ = other.getApplytypeValue();
                  this.onChanged();
               }

               if (other.getDataNum() != 0) {
                  this.dataNum_ = other.getDataNum();
                  this.onChanged();
               }

               if (other.divtype_ != 0) {
                  this.divtype_ = other.getDivtypeValue();
                  this.onChanged();
               }

               this.mergeUnknownFields(other.unknownFields);
               this.onChanged();
               return this;
            }
         }

         public boolean isInitialized() {
            return true;
         }

         public SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SubscribeIndexQuoteApplySubTask_PB parsedMessage = null;

            try {
               parsedMessage = (SubscribeIndexQuoteApplySubTask_PB)SubscribeIndexQuoteApplySubTask_PB.PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (SubscribeIndexQuoteApplySubTask_PB)e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFromPb(parsedMessage);
               }

            }

            return this;
         }

         public final SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder setUnknownFields(UnknownFieldSet unknownFields) {
            return (SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder)super.setUnknownFields(unknownFields);
         }

         public final SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return (SubscribeIndexQuoteApplySubTask_PB.SubscribeIndexQuoteApplySubTask_PBBuilder)super.mergeUnknownFields(unknownFields);
         }
      }
   }

   private static final class SubscribeIndexQuoteApplySubTask_PBParser extends AbstractParser<SubscribeIndexQuoteApplySubTask_PB> {
      public SubscribeIndexQuoteApplySubTask_PB parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return new SubscribeIndexQuoteApplySubTask_PB(input, extensionRegistry);
      }
   }
}

/*
 * Holds the header fields of one config-center frame: type, sequence number, result code, body
 * length, flags, checksum, extra code, sub type and payload name. It can cross Android Parcel
 * boundaries: writeToParcel writes eight ints and a string in a fixed order, and FrameHeadCreator,
 * exposed as CREATOR, reads them back in that same order into a no-argument instance.
 */
package com.dorrazo.advanced.communication.configcenter;

import android.os.Parcel;
import android.os.Parcelable;

public class ConfigCenterFrameHead implements Parcelable{
	
	int frameType;
	int checksum;// 校验和
	int flags;
	int bodyLength;// 消息体长度
	int sequenceNo;// 消息序列号
	String payloadName;
	int resultCode;
	int extraCode;
	int subType;
	
	
	/**
	 * Android looks this field up by the name CREATOR. FrameHeadCreator assigns the fields
	 * directly, which works because they are package-private.
	 */
	public static final Parcelable.Creator<ConfigCenterFrameHead> CREATOR = new FrameHeadCreator();

	/**
	 * Builds a header for an outgoing frame. resultCode and subType start at 0, while checksum,
	 * extraCode and payloadName keep their defaults (0, 0, null) until set.
	 */
	public ConfigCenterFrameHead(int frameType, int bodyLength, int flags, int sequenceNo) {
		super();
		this.frameType = frameType;
		this.resultCode = 0;
		this.bodyLength = bodyLength;
		this.flags = flags;
		this.subType = 0;
		this.sequenceNo = sequenceNo;
	}

	public ConfigCenterFrameHead() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameType);
		dest.writeInt(sequenceNo);
		dest.writeInt(resultCode);
		dest.writeInt(bodyLength);
		// this.flags is the header field; the flags parameter is the Parcelable write-flags
		// argument and is not stored.
		dest.writeInt(this.flags);
		dest.writeInt(this.checksum);
		dest.writeInt(this.extraCode);
		dest.writeInt(this.subType);
		dest.writeString(this.payloadName);
	}
	
	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}
	public void setFrameType(int frameType) {
		this.frameType = frameType;
	}
	public int getFrameType() {
		return frameType;
	}
	public void setFlags(int flags) {
		this.flags = flags;
	}
	public int getFlags() {
		return flags;
	}
	
	public void setChecksum(int checksum)
	{
		this.checksum = checksum;
	}
	
	public void setBodyLength(int bodyLength)
	{
		this.bodyLength = bodyLength;
	}
	
	public int getBodyLength()
	{
		return bodyLength;
	}
	
	public int getSequenceNo()
	{
		return sequenceNo;
	}
	
	public String getPayloadName(){
		return payloadName;
	}
	public int getResultCode(){
		return resultCode;
	}
	
	public void setExtraCode(int extraCode){
		this.extraCode = extraCode;
	}
	public int getExtraCode()
	{
		return this.extraCode;
	}
	
	
	public void setSubType(int subType){
		this.subType = subType;
	}
	
	public int getSubType()
	{
		return this.subType;
	}
	
	public int getChecksum()
	{
		return checksum;
	}

	public void setSequenceNo(int sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	public void setPayloadName(String payloadName) {
		this.payloadName = payloadName;
	}

	int magic;// 暗语
	int partCount;// 分包总数
	int partIndex;// 分包序号

	public void setMagic(int magic) {
		this.magic = magic;
	}

	public void setPartCount(int partCount) {
		this.partCount = partCount;
	}

	public int getPartCount() {
		return partCount;
	}

	public void setPartIndex(int partIndex) {
		this.partIndex = partIndex;
	}

	public int getPartIndex() {
		return partIndex;
	}
}

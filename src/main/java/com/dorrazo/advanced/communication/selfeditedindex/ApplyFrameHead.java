/*
 * Holds the header fields of a framed request: type, request id, data length, version, offset,
 * count, total size, status, channel index and name. It is Parcelable, and ApplyFrameHeadCreator
 * reads the fields back in the same order that writeToParcel writes them. The fields are
 * package-private so that the creator can set them directly without setters.
 */
package com.dorrazo.advanced.communication.selfeditedindex;

import android.os.Parcel;
import android.os.Parcelable;

public class ApplyFrameHead implements Parcelable {
	byte frameType;
	int requestId;
	int dataLength;
	byte version;
	int offset;
	int count;
	int totalSize;
	int status;
	/**
	 * Starts at -1 rather than zero, so a header that never had a channel set can be told apart
	 * from channel 0.
	 */
	int channelIndex = -1;
	String name;

	public byte getFrameType() {
		return frameType;
	}

	public String getName() {
		return name;
	}

	public int getChannelIndex() {
		return channelIndex;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(frameType);
		dest.writeInt(requestId);
		dest.writeInt(dataLength);
		dest.writeByte(version);
		dest.writeInt(offset);
		dest.writeInt(count);
		dest.writeInt(totalSize);
		dest.writeInt(status);
		dest.writeInt(channelIndex);
		// writeString also accepts null, so a header with no name still writes and reads back as
		// null.
		dest.writeString(name);
	}

	public static final Parcelable.Creator<ApplyFrameHead> CREATOR = new ApplyFrameHeadCreator();

	public int getCount() {
		return count;
	}

	public void setDataLength(int dataLength) {
		this.dataLength = dataLength;
	}

	public int getDataLength() {
		return dataLength;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setFrameType(byte frameType) {
		this.frameType = frameType;
	}

	public void setTotalSize(int totalSize) {
		this.totalSize = totalSize;
	}

	public int getTotalSize() {
		return totalSize;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	public int getOffset() {
		return offset;
	}

	public void setChannelIndex(int channelIndex) {
		this.channelIndex = channelIndex;
	}

	public void setName(String name) {
		this.name = name;
	}

	public byte getVersion() {
		return version;
	}

	public void setVersion(byte version) {
		this.version = version;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}

/*
 * Rebuilds an ApplyFrameHead from a Parcel, field by field, and creates typed arrays of it.
 */
package com.dorrazo.advanced.communication.selfeditedindex;

import android.os.Parcel;
import android.os.Parcelable;

final class ApplyFrameHeadCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		// Each read follows the order of ApplyFrameHead.writeToParcel: two bytes and eight ints in
		// their set positions, then the name string.
		ApplyFrameHead head = new ApplyFrameHead();
		head.frameType = source.readByte();
		head.requestId = source.readInt();
		head.dataLength = source.readInt();
		head.version = source.readByte();
		head.offset = source.readInt();
		head.count = source.readInt();
		head.totalSize = source.readInt();
		head.status = source.readInt();
		head.channelIndex = source.readInt();
		head.name = source.readString();
		return head;
	}

	@Override
	public Object[] newArray(int size) {
		return new ApplyFrameHead[size];
	}
}

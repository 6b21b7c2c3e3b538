/*
 * Rebuilds a PushFrameHead from a Parcel, reading the type byte and then the request id, and
 * creates typed arrays.
 */
package com.dorrazo.advanced.communication.selfeditedindex;

import android.os.Parcel;
import android.os.Parcelable;

final class PushFrameHeadCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		PushFrameHead head = new PushFrameHead();
		head.frameType = source.readByte();
		head.requestId = source.readInt();
		return head;
	}

	@Override
	public Object[] newArray(int size) {
		return new PushFrameHead[size];
	}
}

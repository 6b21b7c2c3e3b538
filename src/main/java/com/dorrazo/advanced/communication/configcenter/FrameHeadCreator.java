/*
 * Rebuilds a ConfigCenterFrameHead from a Parcel by reading eight ints and one string in exactly
 * the order writeToParcel writes them. A change to either side's order must be mirrored in the
 * other, or the values land in the wrong fields.
 */
package com.dorrazo.advanced.communication.configcenter;

import android.os.Parcel;
import android.os.Parcelable;

final class FrameHeadCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		ConfigCenterFrameHead frameHead = new ConfigCenterFrameHead();
		frameHead.frameType = parcel.readInt();
		frameHead.sequenceNo = parcel.readInt();
		frameHead.resultCode = parcel.readInt();
		frameHead.bodyLength = parcel.readInt();
		frameHead.flags= parcel.readInt();
		frameHead.checksum = parcel.readInt();
		frameHead.extraCode = parcel.readInt();
		frameHead.subType = parcel.readInt();
		frameHead.payloadName = parcel.readString();
		return frameHead;
	}

	@Override
	public Object[] newArray(int size) {
		return new ConfigCenterFrameHead[size];
	}

}

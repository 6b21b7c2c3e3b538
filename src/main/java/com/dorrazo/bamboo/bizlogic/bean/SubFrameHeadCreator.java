package com.dorrazo.bamboo.bizlogic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the four ints in the order SubFrameHead.writeToParcel writes them.
 */
final class SubFrameHeadCreator implements Parcelable.Creator<SubFrameHead> {
	@Override
	public SubFrameHead createFromParcel(Parcel in) {
		return new SubFrameHead(in.readInt(), in.readInt(), in.readInt(), in.readInt());
	}

	@Override
	public SubFrameHead[] newArray(int size) {
		return new SubFrameHead[size];
	}
}

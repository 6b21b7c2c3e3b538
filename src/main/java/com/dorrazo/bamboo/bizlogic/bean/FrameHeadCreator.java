package com.dorrazo.bamboo.bizlogic.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the five ints in the order FrameHead.writeToParcel writes them.
 */
final class FrameHeadCreator implements Parcelable.Creator<FrameHead> {
	@Override
	public FrameHead createFromParcel(Parcel in) {
		FrameHead frameHead = new FrameHead();
		frameHead.magic = in.readInt();
		frameHead.command = in.readInt();
		frameHead.flags = in.readInt();
		frameHead.version = in.readInt();
		frameHead.bodyLength = in.readInt();
		return frameHead;
	}

	@Override
	public FrameHead[] newArray(int size) {
		return new FrameHead[size];
	}
}

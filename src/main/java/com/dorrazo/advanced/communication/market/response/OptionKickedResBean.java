/*
 * Wraps one integer, number, behind the inherited frame and sub-frame heads, and writes it to an
 * Android Parcel as nine head integers followed by number.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

/**
 * 踢出消息.
 */
public class OptionKickedResBean extends FrameHeadPair implements
		Parcelable {
	private int number;

	public OptionKickedResBean() {
		super();
	}

	public int getNumber() {
		return number;
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		str.append("Number:").append(number);
		return str.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getType());
		dest.writeInt(frameHead.getStatus());
		dest.writeInt(frameHead.getLength());
		dest.writeInt(frameHead.getSequence());
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
		// number comes last, after the nine head integers, so a reader must consume the heads
		// first.
		dest.writeInt(number);
	}

	public static final Creator<OptionKickedResBean> CREATOR = new OptionKickedResBeanCreator();

	public void setNumber(int number) {
		this.number = number;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}

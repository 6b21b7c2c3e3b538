/*
 * Holds a frame head and two string payloads, and flattens them into a Parcel as five ints from
 * the head followed by the two strings.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class HearBeatReqTBean extends FrameHeadPair implements Parcelable {
	String payloadFirst;
	String payloadSecond;

	public HearBeatReqTBean() {
		super();
		// Replaces whatever frame head the base constructor left with one built from three fixed
		// values.
		this.frameHead = new FrameHead(0x3039, 0x00bf, 0x001a);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getPayloadFirst() {
		return payloadFirst;
	}

	public String getPayloadSecond() {
		return payloadSecond;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.frameHead.getMagic());
		dest.writeInt(this.frameHead.getType());
		dest.writeInt(this.frameHead.getStatus());
		dest.writeInt(this.frameHead.getLength());
		dest.writeInt(this.frameHead.getSequence());
		// Parcel accepts null strings, so unset payloads are written as null and read back as
		// null.
		dest.writeString(this.payloadFirst);
		dest.writeString(this.payloadSecond);
	}

	public static final Parcelable.Creator<HearBeatReqTBean> CREATOR = new HearBeatReqTBeanCreator();

	public void setPayloadSecond(String payloadSecond) {
		this.payloadSecond = payloadSecond;
	}

	public void setPayloadFirst(String payloadFirst) {
		this.payloadFirst = payloadFirst;
	}
}

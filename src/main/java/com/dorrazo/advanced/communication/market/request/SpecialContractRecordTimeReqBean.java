/*
 * Request frame that holds a single time int after the common header; writeToParcel writes the
 * nine header ints and then time. No constructor is declared, so the implicit one leaves both
 * heads unset, and package code must assign them before writing.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class SpecialContractRecordTimeReqBean extends FrameHeadPair implements
		Parcelable {

	int time;
	

	@Override
	public int describeContents() {
		return 0;
	}

	public int getTime() {
		return time;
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
		dest.writeInt(time);
	}
	
	public static final Parcelable.Creator<SpecialContractRecordTimeReqBean> CREATOR = new SpecialContractRecordTimeReqBeanCreator(); 

}

/*
 * Carries a list of DorrazoBean objects behind the frame head pair inherited from FrameHeadPair.
 * It writes itself to a parcel as five frame head ints, then four sub frame head ints, then the
 * typed list.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.DorrazoBean;

import java.util.ArrayList;

public class DorrazoResBeanBox extends FrameHeadPair implements Parcelable {
	ArrayList<DorrazoBean> beans = new ArrayList<DorrazoBean>();

	public ArrayList<DorrazoBean> getBeans() {
		return beans;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Anything that reads this back through CREATOR must take the nine ints and the list in
	 * exactly this order. frameHead and subFrameHead must both be set before this is called.
	 */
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
		
		dest.writeTypedList(beans);
	}
	
	public static final Parcelable.Creator<DorrazoResBeanBox> CREATOR = new DorrazoResBeanBoxCreator();
}

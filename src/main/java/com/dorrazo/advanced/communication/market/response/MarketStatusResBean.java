/*
 * Holds a market status reply, a list of StatusBean entries with a count and an offset, and
 * flattens it into an Android Parcel. writeToParcel emits the five frame-head ints, the four
 * sub-frame-head ints, count, offset and then the typed list, so any reader must take them back in
 * that exact order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.StatusBean;

import java.util.ArrayList;

public class MarketStatusResBean extends FrameHeadPair implements Parcelable {

	/**
	 * Starts as an empty list, so a fresh bean writes an empty typed list rather than a null one.
	 */
	ArrayList<StatusBean> statuses = new ArrayList<StatusBean>();
	int count;
	int offset;

	public static final Parcelable.Creator<MarketStatusResBean> CREATOR = new MarketStatusResBeanCreator();
	public ArrayList<StatusBean> getStatuses() {
		return statuses;
	}
	public int getCount() {
		return count;
	}
	@Override
	public int describeContents() {
		return 0;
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
		dest.writeInt(count);
		dest.writeInt(offset);
		dest.writeTypedList(statuses);
	}

	public void setCount(int count) {
		this.count = count;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}

}

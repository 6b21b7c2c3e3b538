/*
 * Holds a market request whose headers and subCount are filled from outside, since its only
 * constructor sets nothing. writeToParcel writes the five frame-head ints, the four sub-head ints
 * and subCount, and both heads must be set before writing or the getter calls throw on null.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class MarketReqBean extends FrameHeadPair implements Parcelable {
	
	public static final Creator<MarketReqBean> CREATOR = new MarketReqBeanCreator();

	/**
	 * Package-private with no setter, so it is 0 unless code in this package assigns it.
	 */
	int subCount;

	public MarketReqBean() {

	}

	@Override
	public SubFrameHead getSubFrameHead() {
		return super.subFrameHead;
	}

	public int getSubCount() {
		return subCount;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.frameHead.getMagic());
		dest.writeInt(this.frameHead.getType());
		dest.writeInt(this.frameHead.getStatus());
		dest.writeInt(this.frameHead.getLength());
		dest.writeInt(this.frameHead.getSequence());
		
		dest.writeInt(this.subFrameHead.getSessionId());
		dest.writeInt(this.subFrameHead.getChannel());
		dest.writeInt(this.subFrameHead.getSubCommand());
		dest.writeInt(this.subFrameHead.getSequence());

		dest.writeInt(this.subCount);
	}
	
	@Override
	public FrameHead getFrameHead() {
		return super.frameHead;
	}
	
}

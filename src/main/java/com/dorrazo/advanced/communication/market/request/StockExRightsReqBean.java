/*
 * Builds an ex-rights request with a type and a date after the common header. The sequence
 * constructor fixes the heads, setters fill type and date, and writeToParcel writes the header,
 * type and date in that order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class StockExRightsReqBean extends FrameHeadPair implements Parcelable {
	/**
	 * Starts at -1, and that value is sent as it is if setType is never called.
	 */
	int type = -1;
	int date;

	@Override
	public int describeContents() {
		return 0;
	}

	public int getType() {
		return type;
	}

	public int getDate() {
		return date;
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
		dest.writeInt(type);
		dest.writeInt(date);
	}

	public void setDate(int date) {
		this.date = date;
	}

	public void setType(int type) {
		this.type = type;
	}
	
	public StockExRightsReqBean(int sequence) {
		// The frame length is the fixed value 0x0b (11), whatever type and date hold.
		frameHead = new FrameHead(12320, 191, 0x0b);
		subFrameHead = new SubFrameHead(sequence, 0, 1, 0);
	}
	
	public StockExRightsReqBean() {
	}
	
	public static final Parcelable.Creator<StockExRightsReqBean> CREATOR = new StockExRightsReqBeanCreator(); 

}

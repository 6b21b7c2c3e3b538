/*
 * Builds a market-status request and writes it to a Parcel. The int constructor fixes the frame
 * head to 0x274, 0xbf and 8 and puts type into the sub-head. writeToParcel writes both headers and
 * then subList as a typed list of MarketStatusSubSCR items.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.MarketStatusSubSCR;

import java.util.ArrayList;

public class MarketStatusReqBean extends FrameHeadPair implements Parcelable {
	
	
	public static final Creator<MarketStatusReqBean> CREATOR = new MarketStatusReqBeanCreator();



	/**
	 * Not assigned in this class, so it stays null unless set within the package; getSubList
	 * returns this same list, not a copy.
	 */
	ArrayList<MarketStatusSubSCR> subList;

	public MarketStatusReqBean() {
	}

	public MarketStatusReqBean(int type) {
		super.frameHead = new FrameHead(0x274, 0xbf, 8);
		super.subFrameHead = new SubFrameHead(type,0,1,0);
	}

	public ArrayList<MarketStatusSubSCR> getSubList() {
		return subList;
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int i) {
		dest.writeInt(this.frameHead.getMagic());
		dest.writeInt(this.frameHead.getType());
		dest.writeInt(this.frameHead.getStatus());
		dest.writeInt(this.frameHead.getLength());
		dest.writeInt(this.frameHead.getSequence());
		
		dest.writeInt(this.subFrameHead.getSessionId());
		dest.writeInt(this.subFrameHead.getChannel());
		dest.writeInt(this.subFrameHead.getSubCommand());
		dest.writeInt(this.subFrameHead.getSequence());
		
		dest.writeTypedList(this.subList);
	}
}

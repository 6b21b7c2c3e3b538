/*
 * Builds a request made only of headers. The constructor fixes the frame head to 0x225, 0xbf and 8
 * and puts frameId into the sub-head, and writeToParcel emits the five frame-head ints and four
 * sub-head ints with no body after them.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class KickOtherOptionReqBean extends FrameHeadPair implements Parcelable {
	
	
	public static final Creator<KickOtherOptionReqBean> CREATOR = new KickOtherOptionReqBeanCreator();




	public KickOtherOptionReqBean() {
	}

	/**
	 * frameId is passed as the first sub-head argument, not into the frame head.
	 */
	public KickOtherOptionReqBean(int frameId) {
		super.frameHead = new FrameHead(0x225, 0xbf, 8);
		super.subFrameHead = new SubFrameHead(frameId,0,1,0);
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
	}
}

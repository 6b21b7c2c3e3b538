/*
 * Builds a page request whose payload is a MobilePageABean. The sequence constructor fixes both
 * heads. writeToParcel emits the nine header ints and then the page through writeParcelable.
 * Nothing in this class assigns page, so it stays null unless package code sets it.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.MobilePageABean;

public class PageReqOptionBean extends FrameHeadPair implements Parcelable {

	MobilePageABean page;
	
	public PageReqOptionBean(){
		
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public SubFrameHead getSubFrameHead() {
		return subFrameHead;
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
		// writeParcelable stores the class name of the page before its fields, so the reader must
		// use readParcelable with a class loader that can find MobilePageABean; a null page is
		// written as a null marker.
		dest.writeParcelable(page, flags);
	}
	
	public PageReqOptionBean(int sequence) {
		frameHead = new FrameHead(12293, 191, 0x18);
		subFrameHead = new SubFrameHead(sequence, 0x0a, 1, 0);
	}
	
	@Override
	public FrameHead getFrameHead() {
		return frameHead;
	}
	
	public static final Parcelable.Creator<PageReqOptionBean> CREATOR = new PageReqOptionBeanCreator(); 
}

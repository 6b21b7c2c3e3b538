/*
 * A request frame made only of the common header, with no payload. writeToParcel emits the frame
 * head's five ints and the sub-frame head's four. PageReqBeanCreator reads both heads back. The
 * no-argument constructor leaves both heads unset until the creator or other package code assigns
 * them.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class PageReqBean extends FrameHeadPair implements Parcelable {

	public PageReqBean(){
		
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
		// Both heads must be assigned before writing, since every getter call here dereferences
		// them.
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getType());
		dest.writeInt(frameHead.getStatus());
		dest.writeInt(frameHead.getLength());
		dest.writeInt(frameHead.getSequence());
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
	}

	@Override
	public FrameHead getFrameHead() {
		return frameHead;
	}
	
	public static final Parcelable.Creator<PageReqBean> CREATOR = new PageReqBeanCreator(); 
}

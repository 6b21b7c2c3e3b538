/*
 * Builds the connection heartbeat message: message type "0" with an empty tag list, so parceling
 * writes only the head, an empty typed list and the tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;

/**
  * 功能描述： 通讯连接心跳
  */
public class FixHearBeatReqTBean extends FixMessage implements Parcelable {
	
	public FixHearBeatReqTBean () {
        tags.clear();
        head.setMsgType("0");
    }
	
	public static final Parcelable.Creator<FixHearBeatReqTBean> CREATOR
    	= new FixHearBeatReqTBeanCreator();
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {  
	   dest.writeParcelable(head, flags);	 
	   dest.writeTypedList(tags);
	   dest.writeParcelable(tailer, flags);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	
}

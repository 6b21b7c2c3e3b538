/*
 * Models a FIX heartbeat reply that carries a single tag, 112, the test request identifier.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**  
 * Description: 心跳
 */

public class FixHearBeatResBean extends FixMessage implements Parcelable
{
    /**
     * {@link FixTag} 测试请求标识	
     */
	FixTag testReqId = new FixTag("112", "String", false);
    
	public FixHearBeatResBean()
	{
		super();
		tags.clear();
		tags.add(testReqId);
		// In FIX, message type "0" is Heartbeat; stamping it here means every new instance is
		// already typed before any value is set.
		head.setMsgType("0");
		buildIndex();
	}

	public void setTestReqId(String testReqId)
	{
		this.testReqId.setValue(testReqId);
	}

	public String getTestReqId()
	{
		return this.testReqId.getValue();
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// Writes the head, the lone tag, the list that also holds it, and the tailer; a reader
		// must follow the same order.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(testReqId, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}

	public static final Parcelable.Creator<FixHearBeatResBean> CREATOR = new HearBeatResCreator();
	
}

/*
 * Holds a heartbeat reply with one FixTag for the test request id, registered as the only entry of
 * the inherited tags list, with message type "0" set on the head.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * FIX 心跳返回
 */
public class FixHearBeatResBean extends FixBaseBean implements Parcelable {
	public static final Parcelable.Creator<FixHearBeatResBean> CREATOR = new FixHearBeatResBeanCreator();
	FixTag testReqId = new FixTag("112", "String", false);

	public FixHearBeatResBean() {
		tags.clear();
		tags.add(testReqId);
		head.setMsgType("0");
	}

	public final String getTestReqId() {
		return testReqId.getValue();
	}

	/**
	 * Writes into the same FixTag object held in tags, so the new id is what that list carries.
	 */
	public final void setTestReqId(String id) {
		testReqId.setValue(id);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(testReqId, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
}

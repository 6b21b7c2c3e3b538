/*
 * Builds a message bean whose body is one string tag, 112, with message type "1" set in the
 * inherited head, and writes head, that tag, the tags list and the tailer into an Android Parcel
 * in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixTestReqTBean extends FixBaseBean implements Parcelable {
	FixTag testReqId = new FixTag("112", "String", false);

	public FixTestReqTBean() {
		super();
		// Clearing drops whatever the base constructor put in tags, so the body holds only
		// testReqId, the same object that setTestReqId changes.
		tags.clear();
		tags.add(testReqId);

		head.setMsgType("1");
	}

	public final String getTestReqId() {
		return testReqId.getValue();
	}

	public final void setTestReqId(String testReqId) {
		this.testReqId.setValue(testReqId);
	}

	public static final Parcelable.Creator<FixTestReqTBean> CREATOR = new FixTestReqTBeanCreator();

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

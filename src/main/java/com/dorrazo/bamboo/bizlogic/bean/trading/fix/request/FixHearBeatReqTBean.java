/*
 * Builds a request with no body fields: the constructor empties the inherited tags list and sets
 * only the head's message type, so a Parcel receives head, an empty list and tailer.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;

public class FixHearBeatReqTBean extends FixBaseBean implements Parcelable {
	public static final Parcelable.Creator<FixHearBeatReqTBean> CREATOR = new FixHearBeatReqTBeanCreator();

	public FixHearBeatReqTBean() {
		super();
		tags.clear();
		head.setMsgType("0");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(head, flags);
		out.writeTypedList(tags);
		out.writeParcelable(tailer, flags);
	}
}

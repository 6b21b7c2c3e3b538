/*
 * Holds a logout reply: result and error fields, request id, account, a logout description and a
 * logout reason, each a FixTag that the no-argument constructor registers in the inherited tags
 * list. Only the reason and the result have getters, but every field is still carried through the
 * parcel. writeToParcel and the Parcel constructor move head, each field, tags and tailer in
 * matching order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

/**
 * FIX LOGOUT
 */
public class FixLogoutResBean extends FixBaseBean implements Parcelable {
	public static final Parcelable.Creator<FixLogoutResBean> CREATOR = new FixLogoutResBeanCreator();
	private FixTag result = new FixTag("10901", "String", false);
	private FixTag errorCode = new FixTag("10902", "String", false);
	private FixTag errorMsg = new FixTag("10903", "String", false);
	private FixTag requestId = new FixTag("10908", "String", false);
	private FixTag account = new FixTag("10001", "String", false);
	private FixTag logoutDesc = new FixTag("10006", "String", false);
	private FixTag logoutReason = new FixTag("11101", "String", false);

	public FixLogoutResBean() {
		tags.clear();
		tags.add(result);
		tags.add(errorCode);
		tags.add(errorMsg);
		tags.add(requestId);
		tags.add(account);
		tags.add(logoutDesc);
		tags.add(logoutReason);
	}

	/**
	 * The read order mirrors writeToParcel exactly. tags is taken from its own parcelled list and
	 * is not re-added from the fields as the no-argument constructor does.
	 */
	protected FixLogoutResBean(Parcel in) {
		head = in.readParcelable(FixHead.class.getClassLoader());
		result = in.readParcelable(FixTag.class.getClassLoader());
		errorCode = in.readParcelable(FixTag.class.getClassLoader());
		errorMsg = in.readParcelable(FixTag.class.getClassLoader());
		requestId = in.readParcelable(FixTag.class.getClassLoader());
		account = in.readParcelable(FixTag.class.getClassLoader());
		logoutDesc = in.readParcelable(FixTag.class.getClassLoader());
		logoutReason = in.readParcelable(FixTag.class.getClassLoader());
		tags = in.createTypedArrayList(FixTag.CREATOR);
		tailer = in.readParcelable(FixTailer.class.getClassLoader());
	}

	public final String getLogoutReason() {
		return logoutReason.getValue();
	}

	public final String getResult() {
		return result.getValue();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(errorCode, flags);
		dest.writeParcelable(errorMsg, flags);
		dest.writeParcelable(requestId, flags);
		dest.writeParcelable(this.account, flags);
		dest.writeParcelable(logoutDesc, flags);
		dest.writeParcelable(logoutReason, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}
}

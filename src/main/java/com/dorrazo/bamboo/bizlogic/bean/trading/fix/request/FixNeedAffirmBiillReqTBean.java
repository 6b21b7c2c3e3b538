/*
 * Builds a small request of three FixTag fields (request id, user name and account number),
 * registered in the inherited tags list, with the head's message type set in the constructor. It
 * can be sent through an Android Parcel and rebuilt by the protected constructor, which has to
 * mirror writeToParcel step for step.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

/** 确认账单请求 */
public class FixNeedAffirmBiillReqTBean extends FixBaseBean implements Parcelable {
	private FixTag requestId = new FixTag("10908", "String", false);
	private FixTag userName = new FixTag("10001", "String", false);
	private FixTag accountNo = new FixTag("10002", "String", false);
	public static final Parcelable.Creator<FixNeedAffirmBiillReqTBean> CREATOR = new FixNeedAffirmBiillReqTBeanCreator();

	public FixNeedAffirmBiillReqTBean() {
		super();
		// Clearing first leaves tags holding only these three fields.
		tags.clear();
		tags.add(requestId);
		tags.add(userName);
		tags.add(accountNo);
		head.setMsgType("18011");
	}

	public final void setRequestId(String string) {
		this.requestId.setValue(string);
	}

	public final void setUserName(String string) {
		this.userName.setValue(string);
	}

	public final void setAccountNo(String string) {
		this.accountNo.setValue(string);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(head, flags);
		out.writeParcelable(requestId, flags);
		out.writeParcelable(userName, flags);
		out.writeParcelable(accountNo, flags);
		out.writeTypedList(tags);
		out.writeParcelable(tailer, flags);
	}

	protected FixNeedAffirmBiillReqTBean(Parcel in) {
		// Reads head, the three fields, the tags list and tailer in the order writeToParcel wrote
		// them; Parcel data is positional, so any reordering misreads every later value.
		head = in.readParcelable(FixHead.class.getClassLoader());
		requestId = in.readParcelable(FixTag.class.getClassLoader());
		userName = in.readParcelable(FixTag.class.getClassLoader());
		accountNo = in.readParcelable(FixTag.class.getClassLoader());
		tags = in.createTypedArrayList(FixTag.CREATOR);
		tailer = in.readParcelable(FixTailer.class.getClassLoader());
	}
}

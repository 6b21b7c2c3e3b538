/*
 * Assembles an outgoing request from six FixTag fields, lists them in the inherited tags list and
 * sets the head's message type. Setters write into the same objects the list holds, so values set
 * after construction reach the list.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/** 退出登录请求 */
public class FixLogoutReqTBean extends FixBaseBean implements Parcelable {
	FixTag requestId = new FixTag("10908", "String", false);
	FixTag userName = new FixTag("10001", "String", false);
	FixTag accountNo = new FixTag("10002", "String", false);
	FixTag branchCode = new FixTag("10499", "String", false);
	FixTag macAddress = new FixTag("10359", "String", false);
	FixTag logoutType = new FixTag("11101", "String", false);
	/**
	 * Android looks up this public static CREATOR field by name to rebuild instances from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<FixLogoutReqTBean> CREATOR = new FixLogoutReqTBeanCreator();

	public FixLogoutReqTBean() {
		super();
		// Clearing first leaves tags holding just these six fields, in the order they are added.
		tags.clear();
		tags.add(requestId);
		tags.add(userName);
		tags.add(accountNo);
		tags.add(branchCode);
		tags.add(macAddress);
		tags.add(logoutType);
		head.setMsgType("11100");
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

	public final void setMacAddress(String string) {
		this.macAddress.setValue(string);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes head, the six fields one by one, the tags list that holds those same six objects,
	 * then tailer.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(head, flags);
		out.writeParcelable(requestId, flags);
		out.writeParcelable(userName, flags);
		out.writeParcelable(accountNo, flags);
		out.writeParcelable(branchCode, flags);
		out.writeParcelable(macAddress, flags);
		out.writeParcelable(logoutType, flags);
		out.writeTypedList(tags);
		out.writeParcelable(tailer, flags);
	}
}

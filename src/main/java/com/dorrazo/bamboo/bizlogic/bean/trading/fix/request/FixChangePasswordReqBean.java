/*
 * Collects ten FixTag fields for a request that carries an old and a new password, lists them in
 * the inherited tags list and sets the head's message type. Setters write into the same FixTag
 * objects the list holds, so values set after construction are what the list sees. branchCode and
 * deptCode use different tag codes here, and deptCode takes the code that the other request beans
 * beside it give to branchCode. Instances can be written to an Android Parcel and read back in one
 * fixed order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.fix.bean.FixTailer;

/** 请求修改密码的请求报文 */
public class FixChangePasswordReqBean extends FixBaseBean implements Parcelable {
	private FixTag requestId = new FixTag("10908", "String", false);
	private FixTag userName = new FixTag("10001", "String", false);
	private FixTag accountNo = new FixTag("10002", "String", false);
	private FixTag branchCode = new FixTag("10004", "String", false);
	private FixTag entrustMode = new FixTag("10003", "String", false);
	private FixTag deptCode = new FixTag("10499", "String", false);
	private FixTag macAddress = new FixTag("10359", "String", false);
	private FixTag oldPassword = new FixTag("10094", "String", false);
	private FixTag passwordType = new FixTag("10516", "String", false);
	private FixTag newPassword = new FixTag("10275", "String", false);
	/**
	 * Android looks up this public static CREATOR field by name to rebuild this type from a
	 * Parcel.
	 */
	public static final Parcelable.Creator<FixChangePasswordReqBean> CREATOR = new FixChangePasswordReqBeanCreator();

	public FixChangePasswordReqBean() {
		super();
		// Clearing first means the list ends with exactly these ten tags in this order, whatever
		// the base constructor put there.
		tags.clear();
		tags.add(requestId);
		tags.add(userName);
		tags.add(accountNo);
		tags.add(branchCode);
		tags.add(entrustMode);
		tags.add(deptCode);
		tags.add(macAddress);
		tags.add(oldPassword);
		tags.add(passwordType);
		tags.add(newPassword);
		head.setMsgType("12400");
	}

	@Override
	public String toString() {
		// Gives a log line with Chinese labels for user name, branch, entrust mode, password type
		// and request id; neither password value nor the account number appears in it.
		return "用户名:" + this.userName.getValue() + " 营业部:" + this.branchCode.getValue() + " 委托方式:" + this.entrustMode.getValue() + " 密码类型:" + this.passwordType.getValue() + " 请求标识:" + this.requestId.getValue();
	}

	public final void setBranchCode(String string) {
		this.branchCode.setValue(string);
	}

	public final void setEntrustMode(String string) {
		this.entrustMode.setValue(string);
	}

	public final String getRequestId() {
		return this.requestId.getValue();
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

	public final void setOldPassword(String string) {
		this.oldPassword.setValue(string);
	}

	public final void setPasswordType(String string) {
		this.passwordType.setValue(string);
	}

	public final void setNewPassword(String string) {
		this.newPassword.setValue(string);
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
		out.writeParcelable(branchCode, flags);
		out.writeParcelable(entrustMode, flags);
		out.writeParcelable(deptCode, flags);
		out.writeParcelable(macAddress, flags);
		out.writeParcelable(oldPassword, flags);
		out.writeParcelable(passwordType, flags);
		out.writeParcelable(newPassword, flags);
		// The ten field objects written above are written a second time here, as members of the
		// typed tags list.
		out.writeTypedList(tags);
		out.writeParcelable(tailer, flags);
	}

	protected FixChangePasswordReqBean(Parcel in) {
		// Must read head, the ten fields, the tags list and tailer in the same order writeToParcel
		// wrote them, since Parcel values carry no names.
		head = in.readParcelable(FixHead.class.getClassLoader());
		requestId = in.readParcelable(FixTag.class.getClassLoader());
		userName = in.readParcelable(FixTag.class.getClassLoader());
		accountNo = in.readParcelable(FixTag.class.getClassLoader());
		branchCode = in.readParcelable(FixTag.class.getClassLoader());
		entrustMode = in.readParcelable(FixTag.class.getClassLoader());
		deptCode = in.readParcelable(FixTag.class.getClassLoader());
		macAddress = in.readParcelable(FixTag.class.getClassLoader());
		oldPassword = in.readParcelable(FixTag.class.getClassLoader());
		passwordType = in.readParcelable(FixTag.class.getClassLoader());
		newPassword = in.readParcelable(FixTag.class.getClassLoader());
		tags = in.createTypedArrayList(FixTag.CREATOR);
		tailer = in.readParcelable(FixTailer.class.getClassLoader());
	}
}

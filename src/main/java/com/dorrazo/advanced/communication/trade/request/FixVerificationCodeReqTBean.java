/*
 * Builds a four-tag request carrying userName, password, verificationCode and token with message
 * type 12111. It writes head, the four named tags, the tag list and tailer to a Parcel in that
 * order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixVerificationCodeReqTBean extends FixMessage implements
		Parcelable {
	FixTag userName = new FixTag("10001", "String", false);
	FixTag password = new FixTag("10002", "String", false);
	FixTag verificationCode = new FixTag("10623",
			"String", false);
	FixTag token = new FixTag("10908", "String", false);

	public FixVerificationCodeReqTBean() {
		super();
		// The list is cleared and refilled with these four objects in send order. The setters
		// below mutate them in place, so their values reach the list.
		tags.clear();
		tags.add(userName);
		tags.add(password);
		tags.add(verificationCode);
		tags.add(token);
		super.head.setMsgType("12111");

	}

	@Override
	public int describeContents() {
		return 0;
	}

	public void setUserName(String userName) {
		this.userName.setValue(userName);
	}

	public void setToken(String token) {
		this.token.setValue(token);
	}

	public void setVerificationCode(String verificationCode) {
		this.verificationCode.setValue(verificationCode);
	}

	public void setPassword(String password) {
		this.password.setValue(password);
	}

	public String getVerificationCode() {
		return verificationCode.getValue();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Whatever reads this parcel must take the slots in this exact order.
		dest.writeParcelable(this.head, flags);
		dest.writeParcelable(this.userName, flags);
		dest.writeParcelable(this.password, flags);
		dest.writeParcelable(this.verificationCode, flags);
		dest.writeParcelable(this.token, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(this.tailer, flags);
	}

	public static final Parcelable.Creator<FixVerificationCodeReqTBean> CREATOR = new FixVerificationCodeReqTBeanCreator();

	/**
	 * Stores the value in the password tag (10002), the same tag setPassword writes.
	 */
	public void setAccountNo(String value) {
		this.password.setValue(value);
	}

	/**
	 * Reads the token tag (10908); setRequestId and setToken both write it.
	 */
	public String getRequestId() {
		return this.token.getValue();
	}

	public void setRequestId(String value) {
		this.token.setValue(value);
	}

	private String phoneNumber;

	public void setPhoneNumber(String value) {
		this.phoneNumber = value;
	}
}

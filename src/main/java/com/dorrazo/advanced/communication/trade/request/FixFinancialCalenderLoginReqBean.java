/*
 * Builds a message of type 21115 from five string tags, token, phoneType, pushProvider,
 * dorrazoCloud and email, with no request identifier among them. Each setter stores caller text
 * unchanged, and the class does not override toString. writeToParcel writes the head and then the
 * five tags, and FinancialCalenderLoginReqCreator must read back that same sequence.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 登入请求
 * 
 * 
 */
public class FixFinancialCalenderLoginReqBean extends FixMessage implements
		Parcelable {
	/** 唯一标识 */
	FixTag dorrazoCloud = new FixTag("10001", "String", false);
	/** token */
	FixTag token = new FixTag("13429", "String", false);
	/** phoneType 手机类型 */
	FixTag phoneType = new FixTag("13732", "String", false);
	/** pushProvider */
	FixTag pushProvider = new FixTag("13733", "String", false);
	/** email */
	FixTag email = new FixTag("13457", "String", false);

	/**
	 * 登入请求
	 */
	public FixFinancialCalenderLoginReqBean() {
		// Tags are added as token, phoneType, pushProvider, dorrazoCloud, email, which is not
		// declaration order (dorrazoCloud is declared first). The parcel below follows this added
		// order.
		super();
		tags.clear();
		tags.add(token);
		tags.add(phoneType);
		tags.add(pushProvider);
		tags.add(dorrazoCloud);
		tags.add(email);

		super.head.setMsgType("21115");
	}

	public void setToken(String value) {
		this.token.setValue(value);
	}

	public void setDorrazoCloud(String value) {
		this.dorrazoCloud.setValue(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<FixFinancialCalenderLoginReqBean> CREATOR = new FinancialCalenderLoginReqCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The parcel stops after email and no tailer is written, so the reader expects exactly six
		// items: the head plus five tags.
		dest.writeParcelable(super.head, flags);

		dest.writeParcelable(token, flags);
		dest.writeParcelable(phoneType, flags);
		dest.writeParcelable(pushProvider, flags);
		dest.writeParcelable(dorrazoCloud, flags);
		dest.writeParcelable(email, flags);
	}

	/** 邮箱 */
	public void setEmail(String value) {
		this.email.setValue(value);
	}

	public void setPhoneType(String value) {
		this.phoneType.setValue(value);
	}

	public void setPushProvider(String value) {
		this.pushProvider.setValue(value);
	}

}

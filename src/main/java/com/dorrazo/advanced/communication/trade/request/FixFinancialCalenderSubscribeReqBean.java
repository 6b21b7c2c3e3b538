/*
 * Builds a message of type 21101 from eight string tags, reqIdentify, clientIp, token, phoneType,
 * pushProvider, email, json and dorrazoCloud, registered in that order after the inherited list is
 * cleared. All eight setters store caller text unchanged, with no check for null or empty values,
 * so a tag never set keeps whatever FixTag holds by default. toString prints five of the fields.
 * writeToParcel writes the head followed by the eight tags in tags-list order, with no tailer, and
 * its creator must follow that order when reading.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 订阅请求
 * 
 * 
 */
public class FixFinancialCalenderSubscribeReqBean extends FixMessage
		implements Parcelable {
	/** 请求标识 */
	FixTag reqIdentify = new FixTag("10908", "String", false);
	/** ClientIP */
	FixTag clientIp = new FixTag("10499", "String", false);
	/** token */
	FixTag token = new FixTag("13429", "String", false);
	/** phoneType 手机类型 */
	FixTag phoneType = new FixTag("13732", "String", false);
	/** pushProvider */
	FixTag pushProvider = new FixTag("13733", "String", false);
	/** email */
	FixTag email = new FixTag("13457", "String", false);
	/** json */
	FixTag json = new FixTag("17001", "String", false);
	/** 唯一标识 */
	FixTag dorrazoCloud = new FixTag("10001", "String", false);

	/**
	 * 订阅请求
	 */
	public FixFinancialCalenderSubscribeReqBean() {
		// Clearing first leaves only these eight tags, so a field declared but not added here
		// would never be part of the message.
		super();
		tags.clear();
		tags.add(reqIdentify);
		tags.add(clientIp);
		tags.add(token);
		tags.add(phoneType);
		tags.add(pushProvider);
		tags.add(email);
		tags.add(json);
		tags.add(dorrazoCloud);

		super.head.setMsgType("21101");
	}

	public void setToken(String value) {
		this.token.setValue(value);
	}

	public void setDorrazoCloud(String value) {
		this.dorrazoCloud.setValue(value);
	}

	@Override
	public String toString() {

		StringBuilder stringBuilder = new StringBuilder();

		// Prints clientIp, token, email, json and dorrazoCloud. reqIdentify, phoneType and
		// pushProvider are left out. The token and email labels have no colon, so each value
		// follows its label directly.
		stringBuilder.append("\nclientIP:").append(clientIp).append(",token")
				.append(token).append(",email").append(email)
				.append(", json:").append(json).append(",uniqueID:")
				.append(dorrazoCloud);

		return stringBuilder.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<FixFinancialCalenderSubscribeReqBean> CREATOR = new FinancialCalenderSubscribeReqBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The head leads the parcel, and the eight tags follow in exactly the order they were
		// added in the constructor.
		dest.writeParcelable(super.head, flags);

		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(clientIp, flags);
		dest.writeParcelable(token, flags);
		dest.writeParcelable(phoneType, flags);
		dest.writeParcelable(pushProvider, flags);
		dest.writeParcelable(email, flags);
		dest.writeParcelable(json, flags);
		dest.writeParcelable(dorrazoCloud, flags);
	}

	/**
	 * clientIp is filled only by the caller; the bean never looks up an address itself.
	 */
	public void setClientIp(String value) {
		this.clientIp.setValue(value);
	}

	public void setEmail(String value) {
		this.email.setValue(value);
	}

	public void setJson(String value) {
		this.json.setValue(value);
	}

	public void setPhoneType(String value) {
		this.phoneType.setValue(value);
	}

	public void setPushProvider(String value) {
		this.pushProvider.setValue(value);
	}

	public void setReqIdentify(String value) {
		this.reqIdentify.setValue(value);
	}

}

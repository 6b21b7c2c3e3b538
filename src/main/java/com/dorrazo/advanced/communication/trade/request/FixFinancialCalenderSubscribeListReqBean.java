package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 发送订阅列表
 * 
 * 
 */
public class FixFinancialCalenderSubscribeListReqBean extends FixMessage
		implements Parcelable {
	/** 请求标识 */
	FixTag reqIdentify = new FixTag("10908", "String", false);
	/** json */
	FixTag json = new FixTag("17001", "String", false);
	/** 唯一标识 */
	FixTag dorrazoCloud = new FixTag("10001", "String", false);

	/**
	 * 发送订阅列表
	 */
	public FixFinancialCalenderSubscribeListReqBean() {
		// Registers reqIdentify, json and dorrazoCloud in that order, and the parcel below uses the
		// same order.
		super();
		tags.clear();
		tags.add(reqIdentify);
		tags.add(json);
		tags.add(dorrazoCloud);
		super.head.setMsgType("21107");
	}

	public void setReqIdentify(String value) {
		this.reqIdentify.setValue(value);
	}

	public void setDorrazoCloud(String value) {
		this.dorrazoCloud.setValue(value);
	}

	/**
	 * Only json is printed. reqIdentify and dorrazoCloud do not appear in the text.
	 */
	@Override
	public String toString() {

		StringBuilder stringBuilder = new StringBuilder();

		stringBuilder.append("\njson:").append(json);

		return stringBuilder.toString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<FixFinancialCalenderSubscribeListReqBean> CREATOR = new FinancialCalenderSubscribeListReqBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// The head comes first, then reqIdentify, json and dorrazoCloud as in the tags list. A
		// reader must consume them in this order.
		dest.writeParcelable(super.head, flags);

		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(json, flags);
		dest.writeParcelable(dorrazoCloud, flags);
	}

	public void setJson(String value) {
		this.json.setValue(value);
	}

}

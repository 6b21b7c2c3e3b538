/*
 * Forms a message of type 21113 from reqIdentify and a json payload under tag 17001, registered in
 * that order once the inherited list is cleared. Values are stored as the caller's text.
 * writeToParcel emits the head, reqIdentify and json without a tailer, and
 * FinancialCalenderHistoryReqCreator must read them back in that order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 历史数据请求
 * 
 * 
 */
public class FixFinancialCalenderHistoryReqBean extends FixMessage implements
		Parcelable {
	/** 请求标识 */
	FixTag reqIdentify = new FixTag("10908", "String", false);
	/**
	 * json
	 */
	FixTag json = new FixTag("17001", "String", false);

	/**
	 * 历史数据请求
	 */
	public FixFinancialCalenderHistoryReqBean() {
		super();
		tags.clear();
		tags.add(reqIdentify);
		tags.add(json);
		super.head.setMsgType("21113");
	}

	public void setJson(String value) {
		this.json.setValue(value);
	}

	public void setReqIdentify(String value) {
		this.reqIdentify.setValue(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<FixFinancialCalenderHistoryReqBean> CREATOR = new FinancialCalenderHistoryReqCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeParcelable(super.head, flags);

		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(json, flags);

	}

}

/*
 * Holds a message of type 21109 with two string tags, reqIdentify followed by the json payload
 * under tag 17001, added in that order to a freshly cleared tags list. Both setters pass caller
 * text through unchanged. The parcel holds the head, reqIdentify and json, in that sequence and
 * without a tailer, and its creator has to read them in that same order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 查看单条数据
 * 
 * 
 */
public class FixFinancialCalendarSingleCaseReqBean extends FixMessage
		implements Parcelable {
	/** 请求标识 **/
	FixTag reqIdentify = new FixTag("10908", "String", false);
	/** json **/
	FixTag json = new FixTag("17001", "String", false);

	/**
	 * 查看单条数据
	 * 
	 */
	public FixFinancialCalendarSingleCaseReqBean() {
		super();
		tags.clear();
		tags.add(reqIdentify);
		tags.add(json);

		super.head.setMsgType("21109");
	}

	/** json **/
	public void setJson(String value) {
		this.json.setValue(value);
	}

	/** 请求标识 **/
	public void setReqIdentify(String value) {
		this.reqIdentify.setValue(value);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<FixFinancialCalendarSingleCaseReqBean> CREATOR = new FixFinancialCalendarSingleCaseReqBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeParcelable(super.head, flags);

		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(json, flags);
	}

}

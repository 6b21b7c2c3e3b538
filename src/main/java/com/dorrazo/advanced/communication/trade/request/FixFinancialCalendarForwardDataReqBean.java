/*
 * Carries a request of type 21119 made of two string tags, reqIdentify and a json payload under
 * tag 17001, registered in that order after the inherited tags list is cleared. Setters store the
 * text as given. writeToParcel writes the head, then reqIdentify, then json, with no tailer, so
 * the creator must read them back in that order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 转发数据请求
 * 
 * 
 */
public class FixFinancialCalendarForwardDataReqBean extends FixMessage
		implements Parcelable {
	/** 请求标识 **/
	FixTag reqIdentify = new FixTag("10908", "String", false);
	/** json **/
	FixTag json = new FixTag("17001", "String", false);

	/**
	 * 转发数据请求
	 * 
	 */
	public FixFinancialCalendarForwardDataReqBean() {
		super();
		tags.clear();
		tags.add(reqIdentify);
		tags.add(json);

		super.head.setMsgType("21119");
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

	public static final Creator<FixFinancialCalendarForwardDataReqBean> CREATOR = new FixFinancialCalendarForwardDataReqBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeParcelable(super.head, flags);

		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(json, flags);
	}

}

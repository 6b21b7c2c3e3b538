/*
 * Builds a message of type 21005 holding reqIdentify and the json payload under tag 17001,
 * registered in that order after the inherited list is cleared. writeToParcel writes the head,
 * both tags and then the tailer, so its creator must read four items in that order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 预览列表请求
 * 
 * 
 */
public class FixFinancialCalenderPreviewListReqBean extends FixMessage
		implements Parcelable {
	/** 请求标识 **/
	FixTag reqIdentify = new FixTag("10908", "String", false);
	/** json **/
	FixTag json = new FixTag("17001", "String", false);

	/**
	 * 预览列表请求
	 * 
	 */
	public FixFinancialCalenderPreviewListReqBean() {
		super();
		tags.clear();
		tags.add(reqIdentify);
		tags.add(json);

		super.head.setMsgType("21005");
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

	public static final Creator<FixFinancialCalenderPreviewListReqBean> CREATOR = new FinancialCalenderPreviewListReqCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeParcelable(super.head, flags);

		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(json, flags);
		// The tailer closes this parcel; among the json requests in this package only this one
		// writes it, so its reader cannot be shared with theirs.
		dest.writeParcelable(super.tailer, flags);
	}

}

package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Rebuilds a subscribe-list request by reading the head, then reqIdentify, json and dorrazoCloud. This
 * must mirror the order used in the bean's writeToParcel, or each tag receives another tag's data.
 */
final class FinancialCalenderSubscribeListReqBeanCreator implements Parcelable.Creator<FixFinancialCalenderSubscribeListReqBean> {
	
	@Override
	public FixFinancialCalenderSubscribeListReqBean createFromParcel(Parcel source) {
		FixFinancialCalenderSubscribeListReqBean msg = new FixFinancialCalenderSubscribeListReqBean();
		msg.head = (FixHead)source.readParcelable(FixHead.class.getClassLoader());
		msg.reqIdentify = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.json = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.dorrazoCloud = (FixTag)source.readParcelable(FixTag.class.getClassLoader());	
		return msg;
	}

	@Override
	public FixFinancialCalenderSubscribeListReqBean[] newArray(int size) {
		return new FixFinancialCalenderSubscribeListReqBean[size];
	}
	
}

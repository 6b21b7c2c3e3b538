package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Reads the head and then eight tags in a fixed order: reqIdentify, clientIp, token, phoneType,
 * pushProvider, email, json, dorrazoCloud. This must mirror the bean's writeToParcel, so a new tag
 * goes at the same position in both.
 */
final class FinancialCalenderSubscribeReqBeanCreator implements Parcelable.Creator<FixFinancialCalenderSubscribeReqBean> {
	
	@Override
	public FixFinancialCalenderSubscribeReqBean createFromParcel(Parcel source) {
		// Starts from the no-argument constructor, then replaces each field with the copy read
		// from the parcel.
		FixFinancialCalenderSubscribeReqBean msg = new FixFinancialCalenderSubscribeReqBean();
		msg.head = (FixHead)source.readParcelable(FixHead.class.getClassLoader());
		msg.reqIdentify = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.clientIp = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.token = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.phoneType = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.pushProvider = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.email = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.json = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		msg.dorrazoCloud = (FixTag)source.readParcelable(FixTag.class.getClassLoader());
		return msg;
	}

	@Override
	public FixFinancialCalenderSubscribeReqBean[] newArray(int size) {
		return new FixFinancialCalenderSubscribeReqBean[size];
	}
	
}

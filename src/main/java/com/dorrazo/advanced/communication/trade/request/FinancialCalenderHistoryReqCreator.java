/*
 * Rebuilds a FixFinancialCalenderHistoryReqBean from a Parcel by reading its head and two tags in
 * a fixed order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class FinancialCalenderHistoryReqCreator implements
		Parcelable.Creator {
	/**
	 * Reads no tag list and no tailer from the Parcel, and the writer must supply head,
	 * reqIdentify and json in this order.
	 */
	public Object createFromParcel(Parcel defaultParcel) {
		FixFinancialCalenderHistoryReqBean bean = new FixFinancialCalenderHistoryReqBean();
		bean.head = defaultParcel.readParcelable(
				FixHead.class.getClassLoader());
		bean.reqIdentify = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.json = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		return bean;
	}

	public Object[] newArray(int size) {

		return new FixFinancialCalenderHistoryReqBean[size];
	}
}

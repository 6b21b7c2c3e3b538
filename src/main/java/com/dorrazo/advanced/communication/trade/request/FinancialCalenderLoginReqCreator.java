package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Rebuilds a FixFinancialCalenderLoginReqBean from a parcel.
 */
final class FinancialCalenderLoginReqCreator implements Parcelable.Creator<FixFinancialCalenderLoginReqBean> {
	public FixFinancialCalenderLoginReqBean createFromParcel(Parcel defaultParcel) {
		FixFinancialCalenderLoginReqBean bean = new FixFinancialCalenderLoginReqBean();
		bean.head = defaultParcel.readParcelable(
				FixHead.class.getClassLoader());
		// The five tags are read in write order; swapping two reads silently puts one value in the
		// other's field, since all are FixTag.
		bean.token = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.phoneType = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.pushProvider = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.token = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.email = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		return bean;
	}

	public FixFinancialCalenderLoginReqBean[] newArray(int size) {

		return new FixFinancialCalenderLoginReqBean[size];
	}
}

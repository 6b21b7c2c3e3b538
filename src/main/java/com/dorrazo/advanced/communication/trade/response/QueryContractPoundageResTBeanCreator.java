/*
 * Rebuilds a QueryContractPoundageResTBean from a Parcel by creating an empty bean and reading
 * eleven values, each with the FixTag class loader. They are head, accountId, result, contract,
 * the open, close and close-today pairs of poundage money and rate, and reqId. The fields are
 * assigned directly, and the sequence has to match the one the bean was written in.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixTag;

final class QueryContractPoundageResTBeanCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel in) {
		QueryContractPoundageResTBean resBean = new QueryContractPoundageResTBean();
		resBean.head = in.readParcelable(FixTag.class.getClassLoader());
		resBean.accountId = in.readParcelable(FixTag.class.getClassLoader());
		resBean.result = in.readParcelable(FixTag.class.getClassLoader());
		resBean.contract = in.readParcelable(FixTag.class.getClassLoader());
		resBean.openPoundageMoney = in.readParcelable(FixTag.class.getClassLoader());
		resBean.openPoundageRate = in.readParcelable(FixTag.class.getClassLoader());
		resBean.closePoundageMoney = in.readParcelable(FixTag.class.getClassLoader());
		resBean.closePoundageRate = in.readParcelable(FixTag.class.getClassLoader());
		resBean.closeTodayPoundageMoney = in.readParcelable(FixTag.class.getClassLoader());
		resBean.closeTodayPoundageRate = in.readParcelable(FixTag.class.getClassLoader());
		resBean.reqId = in.readParcelable(FixTag.class.getClassLoader());
		return resBean;

	}

	public Object[] newArray(int size) {
		return new QueryContractPoundageResTBean[size];
	}
}

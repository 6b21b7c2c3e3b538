/*
 * Rebuilds a FixFinancialCalenderLoginReqBean from a Parcel by copying each unparcelled tag's
 * value into the bean's own tag objects.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class FinancialCalenderLoginReqCreator implements Parcelable.Creator<FixFinancialCalenderLoginReqBean> {
	public FixFinancialCalenderLoginReqBean createFromParcel(Parcel defaultParcel) {
		FixFinancialCalenderLoginReqBean bean = new FixFinancialCalenderLoginReqBean();
		bean.head = defaultParcel.readParcelable(
				FixHead.class.getClassLoader());
		// Copies values instead of replacing fields, so the FixTag instances made by the bean
		// constructor are kept. The five reads must follow the order token, phoneType,
		// pushProvider, dorrazoCloud, email, and a null entry throws NullPointerException at
		// getValue.
		bean.token.setValue(((FixTag) defaultParcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.phoneType.setValue(((FixTag) defaultParcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.pushProvider.setValue(((FixTag) defaultParcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.dorrazoCloud.setValue(((FixTag) defaultParcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.email.setValue(((FixTag) defaultParcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		return bean;
	}

	public FixFinancialCalenderLoginReqBean[] newArray(int size) {

		return new FixFinancialCalenderLoginReqBean[size];
	}
}

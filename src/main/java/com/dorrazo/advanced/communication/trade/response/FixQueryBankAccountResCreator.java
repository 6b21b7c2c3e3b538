/*
 * Supplies the Parcelable creator for FixQueryBankAccountResBean. The bean's Parcel constructor
 * performs every read, so it alone fixes the field order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 描述：银期权限查询响应creator
 */
final class FixQueryBankAccountResCreator implements Parcelable.Creator<FixQueryBankAccountResBean> {

	@Override
	public FixQueryBankAccountResBean createFromParcel(Parcel source) {
		return new FixQueryBankAccountResBean(source);
	}

	@Override
	public FixQueryBankAccountResBean[] newArray(int size) {
		return new FixQueryBankAccountResBean[size];
	}
}

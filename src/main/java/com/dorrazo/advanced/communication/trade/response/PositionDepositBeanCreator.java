/*
 * Rebuilds a PositionDepositBean from a Parcel by reading eleven plain strings, currency first and
 * reserve last, straight into its fields. Values are positional, so the writer must write the same
 * eleven strings in this order or each later field takes its neighbour's value.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 持仓保证金信息
 * 
 */
final class PositionDepositBeanCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		PositionDepositBean re = new PositionDepositBean();
		re.currency = in.readString();
		re.accountNo = in.readString();
		re.contractCode = in.readString();
		re.balance = in.readString();
		re.frozenAmount = in.readString();
		re.ratio1 = in.readString();
		re.ratio2 = in.readString();
		re.available = in.readString();
		re.withdrawable = in.readString();
		re.deposit = in.readString();
		re.reserve = in.readString();
		return re;
	}

	public Object[] newArray(int size) {
		return new PositionDepositBean[size];
	}
}

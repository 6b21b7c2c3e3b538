/*
 * Supplies the Parcelable creator for bank account query requests. createFromParcel hands the
 * parcel to the bean's own constructor, which does all the reading, and newArray allocates a
 * null-filled array.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

final class FixQueryBankAccountReqCreator implements Parcelable.Creator<FixQueryBankAccountReqTBean> {
	@Override
	public FixQueryBankAccountReqTBean createFromParcel(Parcel source) {
		return new FixQueryBankAccountReqTBean(source);
	}

	@Override
	public FixQueryBankAccountReqTBean[] newArray(int size) {
		return new FixQueryBankAccountReqTBean[size];
	}
}

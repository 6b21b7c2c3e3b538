/*
 * Rebuilds a CommContractBean from a Parcel: the market id and then the contract id, both read as
 * ints in the order they were written.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class CommContractBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		CommContractBean bean = new CommContractBean();
		bean.marketId = source.readInt();
		bean.contractId = source.readInt();
		return bean;
	}
	public Object[] newArray(int size) {
		return new CommContractBean[size];
	}
}

/*
 * Rebuilds an ExtendContractBean from a Parcel: market id and contract id as ints, then the extend
 * code as a string, matching the writer's order.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class ExtendContractBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		ExtendContractBean bean = new ExtendContractBean();
		bean.marketId = source.readInt();
		bean.contractId = source.readInt();
		bean.extendCode = source.readString();
		return bean;
	}
	public Object[] newArray(int size) {
		return new ExtendContractBean[size];
	}
}

package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class ContractBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		// decimals and perHand are read as ints and minPrice as a float; the types must match what
		// the writer used.
		ContractBean bean = new ContractBean();
		bean.marketId = source.readInt();
		bean.contractId = source.readInt();
		bean.code = source.readString();
		bean.name = source.readString();
		bean.shortName = source.readString();
		bean.decimals = source.readInt();
		bean.perHand = source.readInt();
		bean.minPrice = source.readFloat();
		bean.status = source.readInt();
		return bean;
	}
	public Object[] newArray(int size) {
		return new ContractBean[size];
	}

}

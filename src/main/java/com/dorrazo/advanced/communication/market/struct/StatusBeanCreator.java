package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class StatusBeanCreator implements Parcelable.Creator{
	/**
	 * Strings are interleaved with ints here, so the read order must match the writer field for
	 * field.
	 */
	public Object createFromParcel(Parcel source) {
		StatusBean bean = new StatusBean();
		bean.marketId = source.readInt();
		bean.marketName = source.readString();
		bean.tradeId = source.readInt();
		bean.tradeName = source.readString();
		bean.status = source.readInt();
		bean.startTime = source.readInt();
		bean.endTime = source.readInt();
		return bean;
	}
	public Object[] newArray(int size) {
		return new StatusBean[size];
	}
}

/*
 * Rebuilds an ApplyStockInfoBean from a parcel by reading market and count as ints and then price
 * as a double, in the same order and widths the writer used.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

final class ApplyStockInfoBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		ApplyStockInfoBean bean = new ApplyStockInfoBean();
		bean.market = source.readInt();
		bean.count = source.readInt();
		bean.price = source.readDouble();		
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new ApplyStockInfoBean[size];
	}

}

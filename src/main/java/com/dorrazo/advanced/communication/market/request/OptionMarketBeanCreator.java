/*
 * Rebuilds an OptionMarketBean from a Parcel by reading a single int into its marketId field, and
 * allocates typed arrays of the bean.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

final class OptionMarketBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		OptionMarketBean bean = new OptionMarketBean();
		bean.marketId = source.readInt();
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new OptionMarketBean[size];
	}

}

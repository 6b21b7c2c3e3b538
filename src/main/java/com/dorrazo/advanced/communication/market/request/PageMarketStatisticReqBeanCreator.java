/*
 * Parcelable creator that hands reading to PageMarketStatisticReqBean's protected Parcel
 * constructor and makes typed arrays of that class.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

final class PageMarketStatisticReqBeanCreator implements Parcelable.Creator{

	@Override
	public PageMarketStatisticReqBean createFromParcel(Parcel source) {

		return new PageMarketStatisticReqBean(source);
	}

	@Override
	public PageMarketStatisticReqBean[] newArray(int size) {
		return new PageMarketStatisticReqBean[size];
	}

}

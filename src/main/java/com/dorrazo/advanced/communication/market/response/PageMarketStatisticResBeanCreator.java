/*
 * Delegates all reading to the PageMarketStatisticResBean constructor that takes the parcel;
 * newArray only allocates a typed array of the requested size.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

final class PageMarketStatisticResBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new PageMarketStatisticResBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new PageMarketStatisticResBean[size];
	}

}

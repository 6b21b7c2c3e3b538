/*
 * Parcelable creator for DataOfSpotCommodityReq that passes the whole Parcel to the bean's own
 * constructor, which does all of the reading.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

final class DataOfSpotCommodityReqCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		return new DataOfSpotCommodityReq(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new DataOfSpotCommodityReq[size];
	}
}

/*
 * Parcelable creator for DataOfSpotCommodityRes: createFromParcel leaves all field reading to the
 * DataOfSpotCommodityRes(Parcel) constructor, and newArray returns an array of nulls.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

final class DataOfSpotCommodityResCreator implements Parcelable.Creator
{
	@Override
	public DataOfSpotCommodityRes createFromParcel(Parcel source)
	{
		return new DataOfSpotCommodityRes(source);
	}

	@Override
	public DataOfSpotCommodityRes[] newArray(int size)
	{
		return new DataOfSpotCommodityRes[size];
	}

}

/*
 * Parcelable creator for DataOfSpotCommodityRes.ColData; it hands the Parcel to the ColData
 * constructor, which does all the field reading.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

final class DataOfSpotCommodityResColDataCreator implements Parcelable.Creator
{
	@Override
	public DataOfSpotCommodityRes.ColData createFromParcel(Parcel source)
	{
		return new DataOfSpotCommodityRes.ColData(source);
	}

	@Override
	public DataOfSpotCommodityRes.ColData[] newArray(int size)
	{
		return new DataOfSpotCommodityRes.ColData[size];
	}

}

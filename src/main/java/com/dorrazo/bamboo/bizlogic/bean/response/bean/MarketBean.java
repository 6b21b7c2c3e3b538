/*
 * Holds a market id, a market type and an array of MarketStatusBean entries, and writes them to a
 * Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketBean
  implements Parcelable
{
  public static final Parcelable.Creator<MarketBean> CREATOR = new MarketBeanCreator();
  /**
   * marketId starts at -1 and statusList at an array of 20 empty slots, so a fresh bean parcels 20
   * null entries.
   */
  int marketId = -1;
  int marketType;
  MarketStatusBean[] statusList = new MarketStatusBean[20];
  
  public int describeContents()
  {
    return 0;
  }
  
  public final int getMarketId()
  {
    return this.marketId;
  }
  
  public final int getMarketType()
  {
    return this.marketType;
  }
  
  /**
   * Returns the array itself, so changes to its slots show up in the next parcel.
   */
  public final MarketStatusBean[] getStatusList()
  {
    return this.statusList;
  }
  
  public final void setMarketId(int marketId)
  {
    this.marketId = marketId;
  }
  
  public final void setMarketType(int marketType)
  {
    this.marketType = marketType;
  }
  
  public final void setStatusList(MarketStatusBean[] statusList)
  {
    this.statusList = statusList;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.marketId);
    parcel.writeInt(this.marketType);
    // writeTypedArray writes the array length and then, for each slot, either a null marker or the
    // element, so empty slots are kept as nulls.
    parcel.writeTypedArray(this.statusList, 0);
  }
}

/*
 * Holds the quote part of a notice, an int depth and bid and ask prices kept as strings, and
 * writes it to a Parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeDestUserQuote
  implements Parcelable
{
  public static final Parcelable.Creator<NoticeDestUserQuote> CREATOR = new NoticeDestUserQuoteCreator();
  private String askPrice;
  private String bidPrice;
  private int depth;
  
  public int describeContents()
  {
    return 0;
  }
  
  public final String getAskPrice()
  {
    return this.askPrice;
  }
  
  public final String getBidPrice()
  {
    return this.bidPrice;
  }
  
  public final int getDepth()
  {
    return this.depth;
  }
  
  public final void setAskPrice(String askPrice)
  {
    this.askPrice = askPrice;
  }
  
  public final void setBidPrice(String bidPrice)
  {
    this.bidPrice = bidPrice;
  }
  
  public final void setDepth(int depth)
  {
    this.depth = depth;
  }
  
  /**
   * The int depth goes first, then the bid string, then the ask string. A reader has to take them
   * back in this order, and either string may be null.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.depth);
    parcel.writeString(this.bidPrice);
    parcel.writeString(this.askPrice);
  }
}

/*
 * Holds the trade part of a notice, a trade type, a trade status and an order number, and writes
 * it to a Parcel. NoticeDestUser writes it when its type byte is 1.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeDestUserTrade
  implements Parcelable
{
  public static final Parcelable.Creator<NoticeDestUserTrade> CREATOR = new NoticeDestUserTradeCreator();
  private String orderNo;
  private int tradeStatus;
  private int tradeType;
  
  public int describeContents()
  {
    return 0;
  }
  
  public final String getOrderNo()
  {
    return this.orderNo;
  }
  
  public final int getTradeStatus()
  {
    return this.tradeStatus;
  }
  
  public final int getTradeType()
  {
    return this.tradeType;
  }
  
  public final void setOrderNo(String orderNo)
  {
    this.orderNo = orderNo;
  }
  
  public final void setTradeStatus(int tradeStatus)
  {
    this.tradeStatus = tradeStatus;
  }
  
  public final void setTradeType(int tradeType)
  {
    this.tradeType = tradeType;
  }
  
  /**
   * Two ints, type then status, come before the order number string, which may be null. A reader
   * has to follow this order.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.tradeType);
    parcel.writeInt(this.tradeStatus);
    parcel.writeString(this.orderNo);
  }
}

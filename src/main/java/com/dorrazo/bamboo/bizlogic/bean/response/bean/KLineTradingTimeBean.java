/*
 * Holds one bar of a trading-time series (sequence number, open, high, low and close prices,
 * volume, amount, settlement, open interest and time slot) and writes it to a Parcel. openInterest
 * has a setter but no getter, so within this class it is read only when the bean is written to a
 * parcel.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KLineTradingTimeBean
  implements Parcelable
{
  public static final Parcelable.Creator<KLineTradingTimeBean> CREATOR = new KLineTradingTimeBeanCreator();
  float amount;
  float close;
  float high;
  float low;
  float open;
  float openInterest;
  int sequence;
  float settlement;
  int timeSlot;
  float volume;
  
  public int describeContents()
  {
    return 0;
  }
  
  public final float getAmount()
  {
    return this.amount;
  }
  
  public final float getClose()
  {
    return this.close;
  }
  
  public final float getHigh()
  {
    return this.high;
  }
  
  public final float getLow()
  {
    return this.low;
  }
  
  public final float getOpen()
  {
    return this.open;
  }
  
  public final int getSequence()
  {
    return this.sequence;
  }
  
  public final float getSettlement()
  {
    return this.settlement;
  }
  
  public final int getTimeSlot()
  {
    return this.timeSlot;
  }
  
  public final float getVolume()
  {
    return this.volume;
  }
  
  public final void setAmount(float amount)
  {
    this.amount = amount;
  }
  
  public final void setClose(float close)
  {
    this.close = close;
  }
  
  public final void setHigh(float high)
  {
    this.high = high;
  }
  
  public final void setLow(float low)
  {
    this.low = low;
  }
  
  public final void setOpen(float open)
  {
    this.open = open;
  }
  
  public final void setOpenInterest(float openInterest)
  {
    this.openInterest = openInterest;
  }
  
  public final void setSequence(int sequence)
  {
    this.sequence = sequence;
  }
  
  public final void setSettlement(float settlement)
  {
    this.settlement = settlement;
  }
  
  public final void setTimeSlot(int timeSlot)
  {
    this.timeSlot = timeSlot;
  }
  
  public final void setVolume(float volume)
  {
    this.volume = volume;
  }
  
  /**
   * Order is one int (sequence), eight floats from open through open interest, then one int (time
   * slot). A reader has to follow it exactly, and adding a field anywhere but the end shifts
   * everything after it.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.sequence);
    parcel.writeFloat(this.open);
    parcel.writeFloat(this.high);
    parcel.writeFloat(this.low);
    parcel.writeFloat(this.close);
    parcel.writeFloat(this.volume);
    parcel.writeFloat(this.amount);
    parcel.writeFloat(this.settlement);
    parcel.writeFloat(this.openInterest);
    parcel.writeInt(this.timeSlot);
  }
}

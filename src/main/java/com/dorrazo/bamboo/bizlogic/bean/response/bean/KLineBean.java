/*
 * Holds one candlestick bar: a timestamp, open, high, low and close prices, volume, amount, change
 * rate, trading day and period. It can be duplicated with copy and written to a Parcel in a fixed
 * order. All ten fields are primitives.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class KLineBean
  implements Parcelable
{
  public static final Parcelable.Creator<KLineBean> CREATOR = new KLineBeanCreator();
  float amount;
  float changeRate;
  float close;
  float high;
  float low;
  float open;
  int period;
  int timestamp;
  int tradingDay;
  float volume;
  
  /**
   * Returns the constant 48 for every instance. The value is not computed from the fields, so
   * adding or removing a field leaves it unchanged.
   */
  public static int getByteSize()
  {
    return 48;
  }
  
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Copies all ten fields. Since they are primitives, the result is independent of the original.
   */
  public final KLineBean copy()
  {
    KLineBean bean = new KLineBean();
    bean.timestamp = this.timestamp;
    bean.open = this.open;
    bean.high = this.high;
    bean.low = this.low;
    bean.close = this.close;
    bean.volume = this.volume;
    bean.amount = this.amount;
    bean.changeRate = this.changeRate;
    bean.tradingDay = this.tradingDay;
    bean.period = this.period;
    return bean;
  }
  
  public final float getAmount()
  {
    return this.amount;
  }
  
  public final float getChangeRate()
  {
    return this.changeRate;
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
  
  public final int getPeriod()
  {
    return this.period;
  }
  
  public final int getTimestamp()
  {
    return this.timestamp;
  }
  
  public final int getTradingDay()
  {
    return this.tradingDay;
  }
  
  public final float getVolume()
  {
    return this.volume;
  }
  
  public final void setAmount(float amount)
  {
    this.amount = amount;
  }
  
  public final void setChangeRate(float changeRate)
  {
    this.changeRate = changeRate;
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
  
  public final void setPeriod(int period)
  {
    this.period = period;
  }
  
  public final void setTimestamp(int timestamp)
  {
    this.timestamp = timestamp;
  }
  
  public final void setTradingDay(int tradingDay)
  {
    this.tradingDay = tradingDay;
  }
  
  public final void setVolume(float volume)
  {
    this.volume = volume;
  }
  
  /**
   * Order is timestamp, open, high, low, close, volume, amount, change rate, trading day, period:
   * one int, seven floats, then two ints. A reader has to take them back in exactly that order.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.timestamp);
    parcel.writeFloat(this.open);
    parcel.writeFloat(this.high);
    parcel.writeFloat(this.low);
    parcel.writeFloat(this.close);
    parcel.writeFloat(this.volume);
    parcel.writeFloat(this.amount);
    parcel.writeFloat(this.changeRate);
    parcel.writeInt(this.tradingDay);
    parcel.writeInt(this.period);
  }
}

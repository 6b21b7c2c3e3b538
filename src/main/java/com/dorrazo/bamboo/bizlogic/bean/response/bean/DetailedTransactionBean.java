/*
 * Holds one transaction detail row (sequence number, price, average price, amount and quantity)
 * and writes it to a Parcel. The fields are package-private, so code in the same package can set
 * them without the setters.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailedTransactionBean
  implements Parcelable
{
  public static final Parcelable.Creator<DetailedTransactionBean> CREATOR = new DetailedTransactionBeanCreator();
  float amount;
  float averagePrice;
  float price;
  int quantity;
  int sequence;
  
  public int describeContents()
  {
    return 0;
  }
  
  public final float getAmount()
  {
    return this.amount;
  }
  
  public final float getAveragePrice()
  {
    return this.averagePrice;
  }
  
  public final float getPrice()
  {
    return this.price;
  }
  
  public final int getQuantity()
  {
    return this.quantity;
  }
  
  public final int getSequence()
  {
    return this.sequence;
  }
  
  public final void setAmount(float amount)
  {
    this.amount = amount;
  }
  
  public final void setAveragePrice(float averagePrice)
  {
    this.averagePrice = averagePrice;
  }
  
  public final void setPrice(float price)
  {
    this.price = price;
  }
  
  public final void setQuantity(int quantity)
  {
    this.quantity = quantity;
  }
  
  public final void setSequence(int sequence)
  {
    this.sequence = sequence;
  }
  
  /**
   * The write order differs from the field declarations: sequence, price, average price, amount,
   * quantity. A reader has to follow this order.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.sequence);
    parcel.writeFloat(this.price);
    parcel.writeFloat(this.averagePrice);
    parcel.writeFloat(this.amount);
    parcel.writeInt(this.quantity);
  }
}

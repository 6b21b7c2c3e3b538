/*
 * Wraps one notice whose payload depends on a type byte: trade details, a text message or quote
 * details, each held in its own field. Only the payload selected by the type is parcelled, and the
 * other two fields are ignored when writing.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeDestUser
  implements Parcelable
{
  public static final Parcelable.Creator<NoticeDestUser> CREATOR = new NoticeDestUserCreator();
  private String message;
  private NoticeDestUserQuote quote;
  private byte type;
  private NoticeDestUserTrade trade;
  
  public int describeContents()
  {
    return 0;
  }
  
  public final String getMessage()
  {
    return this.message;
  }
  
  public final NoticeDestUserQuote getQuote()
  {
    return this.quote;
  }
  
  public final byte getType()
  {
    return this.type;
  }
  
  public final NoticeDestUserTrade getTrade()
  {
    return this.trade;
  }
  
  public final void setMessage(String message)
  {
    this.message = message;
  }
  
  public final void setQuote(NoticeDestUserQuote quote)
  {
    this.quote = quote;
  }
  
  public final void setType(byte type)
  {
    this.type = type;
  }
  
  public final void setTrade(NoticeDestUserTrade trade)
  {
    this.trade = trade;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeByte(this.type);
    // type 1 carries trade data, type 2 a message, anything else quote data; the first two are followed by zero padding
    if (this.type == 1)
    {
      parcel.writeParcelable(this.trade, flags);
      // A new byte array is filled with zeros, and writeByteArray writes its length before the
      // bytes.
      parcel.writeByteArray(new byte[28]);
      return;
    }
    if (this.type == 2)
    {
      parcel.writeString(this.message);
      parcel.writeByteArray(new byte[31]);
      return;
    }
    // Any type other than 1 or 2, including the default 0, lands here and writes only the quote,
    // with no padding after it.
    parcel.writeParcelable(this.quote, flags);
  }
}

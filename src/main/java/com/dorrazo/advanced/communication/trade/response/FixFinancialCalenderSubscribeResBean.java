/*
 * Models a calendar subscription response of message type 21102 that holds just a request identity
 * and a data tag, both strings. The constructor registers them and builds the index.
 * getCalendarData and setCalendarData read and replace the payload, and writeToParcel writes the
 * head followed by the two tags in the list order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixFinancialCalenderSubscribeResBean
  extends FixMessage
  implements Parcelable
{
  public static final Parcelable.Creator<FixFinancialCalenderSubscribeResBean> CREATOR = new FinancialCalenderSubscribeResCreator();
  FixTag reqIdentify = new FixTag("10908", "String", false);
  FixTag calendarData = new FixTag("17001", "String", false);

  public FixFinancialCalenderSubscribeResBean()
  {
    this.tags.clear();
    this.tags.add(this.reqIdentify);
    this.tags.add(this.calendarData);
    this.head.setMsgType("21102");
    buildIndex();
  }

  public int describeContents()
  {
    return 0;
  }

  public String getCalendarData()
  {
    return this.calendarData.getValue();
  }

  /**
   * Overwrites the payload text in place; the request identity keeps its value.
   */
  public void setCalendarData(String paramString)
  {
    this.calendarData.setValue(paramString);
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeParcelable(this.head, paramInt);
    paramParcel.writeParcelable(this.reqIdentify, paramInt);
    paramParcel.writeParcelable(this.calendarData, paramInt);
  }
}

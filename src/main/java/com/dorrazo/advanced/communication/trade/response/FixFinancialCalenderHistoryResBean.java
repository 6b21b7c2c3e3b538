/*
 * Models a calendar history response of message type 21114 with four string tags: request
 * identity, title, data and code. The constructor registers the title before the data and then
 * builds the index. Getters return the tag text, setCalendarData swaps the payload in place, and
 * writeToParcel writes the head and then the tags in the same order as the list.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixFinancialCalenderHistoryResBean
  extends FixMessage
  implements Parcelable
{
  public static final Parcelable.Creator<FixFinancialCalenderHistoryResBean> CREATOR = new FixFinancialCalenderHistoryResBeanCreator();
  FixTag reqIdentify = new FixTag("10908", "String", false);
  FixTag calendarData = new FixTag("17001", "String", false);
  FixTag calendarTitle = new FixTag("11360", "String", false);
  FixTag calendarCode = new FixTag("10029", "String", false);

  public FixFinancialCalenderHistoryResBean()
  {
    this.tags.clear();
    this.tags.add(this.reqIdentify);
    this.tags.add(this.calendarTitle);
    this.tags.add(this.calendarData);
    this.tags.add(this.calendarCode);
    // Message type 21114 is the only value separating this bean's header from the forward-data
    // bean, whose tags match this one's.
    this.head.setMsgType("21114");
    buildIndex();
  }

  public int describeContents()
  {
    return 0;
  }

  public String getCalendarCode()
  {
    return this.calendarCode.getValue();
  }

  public String getCalendarData()
  {
    return this.calendarData.getValue();
  }

  public String getCalendarTitle()
  {
    return this.calendarTitle.getValue();
  }

  /**
   * Changes only the data tag's value; the tag number 17001 and the other tags remain as they
   * were.
   */
  public void setCalendarData(String paramString)
  {
    this.calendarData.setValue(paramString);
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeParcelable(this.head, paramInt);
    paramParcel.writeParcelable(this.reqIdentify, paramInt);
    paramParcel.writeParcelable(this.calendarTitle, paramInt);
    paramParcel.writeParcelable(this.calendarData, paramInt);
    paramParcel.writeParcelable(this.calendarCode, paramInt);
  }
}

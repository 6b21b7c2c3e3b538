/*
 * Models a forward calendar-data response of message type 21120 with four string tags: request
 * identity, title, data and code. The constructor registers the title before the data, against
 * declaration order, and then builds the index. Getters read raw text, setCalendarData replaces
 * the payload, and writeToParcel writes the head followed by the tags in the registration order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixFinancialCalenderForwardDataResBean
  extends FixMessage
  implements Parcelable
{
  public static final Parcelable.Creator<FixFinancialCalenderForwardDataResBean> CREATOR = new FixFinancialCalenderForwardDataResBeanCreator();
  FixTag reqIdentify = new FixTag("10908", "String", false);
  FixTag calendarData = new FixTag("17001", "String", false);
  /**
   * Numbers 11360 and 10029 also back placeNum and recordNum in the cloud-warning bean; only the
   * field names differ.
   */
  FixTag calendarTitle = new FixTag("11360", "String", false);
  FixTag calendarCode = new FixTag("10029", "String", false);

  public FixFinancialCalenderForwardDataResBean()
  {
    this.tags.clear();
    this.tags.add(this.reqIdentify);
    this.tags.add(this.calendarTitle);
    this.tags.add(this.calendarData);
    this.tags.add(this.calendarCode);
    this.head.setMsgType("21120");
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
   * Replaces only the data tag's text. Other tags are untouched, and the new value is what the
   * next writeToParcel writes.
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

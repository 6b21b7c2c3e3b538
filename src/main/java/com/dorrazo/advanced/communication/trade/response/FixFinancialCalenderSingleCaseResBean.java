/*
 * Models a single calendar-case response of message type 21110 with three string tags: login id,
 * request identity and calendar data. The constructor registers them in that order before building
 * the index. Only the data has a getter and a setter; the other two tags are reachable only
 * through the tags list and the parcel, which writes the head followed by all three tags.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixFinancialCalenderSingleCaseResBean
  extends FixMessage
  implements Parcelable
{
  public static final Parcelable.Creator<FixFinancialCalenderSingleCaseResBean> CREATOR = new FixFinancialCalenderSingleCaseResBeanCreator();
  FixTag loginId = new FixTag("10001", "String", false);
  FixTag reqIdentify = new FixTag("10908", "String", false);
  FixTag calendarData = new FixTag("17001", "String", false);

  public FixFinancialCalenderSingleCaseResBean()
  {
    this.tags.clear();
    this.tags.add(this.loginId);
    this.tags.add(this.reqIdentify);
    this.tags.add(this.calendarData);
    this.head.setMsgType("21110");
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
   * Replaces the payload text; the login id and request identity are untouched.
   */
  public void setCalendarData(String paramString)
  {
    this.calendarData.setValue(paramString);
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeParcelable(this.head, paramInt);
    paramParcel.writeParcelable(this.loginId, paramInt);
    paramParcel.writeParcelable(this.reqIdentify, paramInt);
    paramParcel.writeParcelable(this.calendarData, paramInt);
  }
}

/*
 * Models a calendar preview-list response of message type 21006 with five string tags: request
 * identity, title, data, type and code. The constructor registers them in that order before
 * building the index. Getters return raw text, setCalendarData replaces the payload, and
 * writeToParcel writes the head and then the five tags in the list order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixFinancialCalenderPreviewListResBean
  extends FixMessage
  implements Parcelable
{
  public static final Parcelable.Creator<FixFinancialCalenderPreviewListResBean> CREATOR = new FinancialCalenderPreviewListResBeanCreator();
  FixTag reqIdentify = new FixTag("10908", "String", false);
  FixTag calendarTitle = new FixTag("11360", "String", false);
  FixTag calendarData = new FixTag("17001", "String", false);
  /**
   * calendarType uses number 10901, the same number that backs result in the cloud-warning and
   * combination beans; the value is read as raw text through getCalendarType.
   */
  FixTag calendarType = new FixTag("10901", "String", false);
  FixTag calendarCode = new FixTag("10029", "String", false);

  public FixFinancialCalenderPreviewListResBean()
  {
    this.tags.clear();
    this.tags.add(this.reqIdentify);
    this.tags.add(this.calendarTitle);
    this.tags.add(this.calendarData);
    this.tags.add(this.calendarType);
    this.tags.add(this.calendarCode);
    this.head.setMsgType("21006");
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

  public String getCalendarType()
  {
    return this.calendarType.getValue();
  }

  /**
   * Replaces just the payload text; the type, title and code keep their values and are parceled
   * unchanged.
   */
  public void setCalendarData(String paramString)
  {
    this.calendarData.setValue(paramString);
  }

  /**
   * The five tags follow the head in exactly the constructor's order, so adding a tag means
   * updating both places at the same position.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeParcelable(this.head, paramInt);
    paramParcel.writeParcelable(this.reqIdentify, paramInt);
    paramParcel.writeParcelable(this.calendarTitle, paramInt);
    paramParcel.writeParcelable(this.calendarData, paramInt);
    paramParcel.writeParcelable(this.calendarType, paramInt);
    paramParcel.writeParcelable(this.calendarCode, paramInt);
  }
}

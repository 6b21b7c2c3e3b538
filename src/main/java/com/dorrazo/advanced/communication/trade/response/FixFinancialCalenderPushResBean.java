/*
 * Carries a calendar event as string tags that are read back through getters returning the raw
 * text, with no parsing. The constructor registers the tags in declaration order before building
 * the index. writeToParcel writes the head and then the same tags in the same order, so the list
 * order and the parcel order agree.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Holds twelve event tags, with head number 21112. eventCountry has no getter, but it is still
 * parceled.
 */
public class FixFinancialCalenderPushResBean
  extends FixMessage
  implements Parcelable
{
  public static final Parcelable.Creator<FixFinancialCalenderPushResBean> CREATOR = new FixFinancialCalenderPushResBeanCreator();
  FixTag reqIdentify = new FixTag("10908", "String", false);
  FixTag eventTime = new FixTag("17002", "String", false);
  FixTag eventTitle = new FixTag("17003", "String", false);
  FixTag eventCountry = new FixTag("17004", "String", false);
  FixTag eventImportance = new FixTag("17005", "String", false);
  FixTag eventPrevious = new FixTag("17006", "String", false);
  FixTag eventForecast = new FixTag("17007", "String", false);
  FixTag eventActual = new FixTag("17008", "String", false);
  FixTag eventUnit = new FixTag("17009", "String", false);
  FixTag eventCurrency = new FixTag("17010", "String", false);
  /**
   * Declared, registered and parceled before eventSource even though its number 17014 is higher,
   * so the order follows these lines and not the numbers.
   */
  FixTag eventDescription = new FixTag("17014", "String", false);
  FixTag eventSource = new FixTag("17013", "String", false);

  public FixFinancialCalenderPushResBean()
  {
    this.tags.clear();
    this.tags.add(this.reqIdentify);
    this.tags.add(this.eventTime);
    this.tags.add(this.eventTitle);
    this.tags.add(this.eventCountry);
    this.tags.add(this.eventImportance);
    this.tags.add(this.eventPrevious);
    this.tags.add(this.eventForecast);
    this.tags.add(this.eventActual);
    this.tags.add(this.eventUnit);
    this.tags.add(this.eventCurrency);
    this.tags.add(this.eventDescription);
    this.tags.add(this.eventSource);
    this.head.setMsgType("21112");
    buildIndex();
  }

  public int describeContents()
  {
    return 0;
  }

  public String getEventActual()
  {
    return this.eventActual.getValue();
  }

  public String getEventCurrency()
  {
    return this.eventCurrency.getValue();
  }

  public String getEventDescription()
  {
    return this.eventDescription.getValue();
  }

  public String getEventForecast()
  {
    return this.eventForecast.getValue();
  }

  /**
   * Importance comes back as text; any ranking or comparison needs the caller to parse it.
   */
  public String getEventImportance()
  {
    return this.eventImportance.getValue();
  }

  public String getEventSource()
  {
    return this.eventSource.getValue();
  }

  /**
   * No date or time parsing happens here, so checking the format falls to the caller.
   */
  public String getEventTime()
  {
    return this.eventTime.getValue();
  }

  public String getEventUnit()
  {
    return this.eventUnit.getValue();
  }

  public String getEventTitle()
  {
    return this.eventTitle.getValue();
  }

  public String getEventPrevious()
  {
    return this.eventPrevious.getValue();
  }

  /**
   * Parcel order matches the constructor's list one-for-one, including eventCountry, which has no
   * getter. When an event field is added, both sequences must be kept in step, because a reader
   * takes entries by position.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeParcelable(this.head, paramInt);
    paramParcel.writeParcelable(this.reqIdentify, paramInt);
    paramParcel.writeParcelable(this.eventTime, paramInt);
    paramParcel.writeParcelable(this.eventTitle, paramInt);
    paramParcel.writeParcelable(this.eventCountry, paramInt);
    paramParcel.writeParcelable(this.eventImportance, paramInt);
    paramParcel.writeParcelable(this.eventPrevious, paramInt);
    paramParcel.writeParcelable(this.eventForecast, paramInt);
    paramParcel.writeParcelable(this.eventActual, paramInt);
    paramParcel.writeParcelable(this.eventUnit, paramInt);
    paramParcel.writeParcelable(this.eventCurrency, paramInt);
    paramParcel.writeParcelable(this.eventDescription, paramInt);
    paramParcel.writeParcelable(this.eventSource, paramInt);
  }
}

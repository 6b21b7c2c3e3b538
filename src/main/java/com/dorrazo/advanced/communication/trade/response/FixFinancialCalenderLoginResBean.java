/*
 * Models a calendar login response of message type 21116 with three string tags: token, login id
 * and calendar data. The constructor registers them in that order. toString joins the three parts
 * with pipes, and writeToParcel writes the head and then the tags in the list order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixFinancialCalenderLoginResBean
  extends FixMessage
  implements Parcelable
{
  public static final Parcelable.Creator<FixFinancialCalenderLoginResBean> CREATOR = new FinancialCalenderLoginResBeanCreator();
  FixTag loginId = new FixTag("10001", "String", false);
  FixTag token = new FixTag("13429", "String", false);
  FixTag calendarData = new FixTag("17001", "String", false);

  public FixFinancialCalenderLoginResBean()
  {
    this.tags.clear();
    this.tags.add(this.token);
    this.tags.add(this.loginId);
    this.tags.add(this.calendarData);
    this.head.setMsgType("21116");
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * The login id and token are appended through FixTag's own toString, while the data part is
   * appended as bare text.
   */
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(this.loginId);
    localStringBuilder.append("|");
    localStringBuilder.append(this.token);
    localStringBuilder.append("|");
    // Only this part calls getValue, so it shows the raw payload rather than the tag's rendered
    // form.
    localStringBuilder.append(this.calendarData.getValue());
    return localStringBuilder.toString();
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // The token is written before the login id, matching the list order rather than the field
    // declaration order; a reader must follow this sequence.
    paramParcel.writeParcelable(this.head, paramInt);
    paramParcel.writeParcelable(this.token, paramInt);
    paramParcel.writeParcelable(this.loginId, paramInt);
    paramParcel.writeParcelable(this.calendarData, paramInt);
  }
}

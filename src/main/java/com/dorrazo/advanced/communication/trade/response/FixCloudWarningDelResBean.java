/*
 * Holds the reply to cancelling a conditional order as eight string FIX tags, with the head's
 * message type set to 18206. The constructor creates and registers the tags and then calls
 * buildIndex. The getters return raw strings, except triggerType and deleteType, which are parsed
 * to int with a 0 fallback. writeToParcel writes the head and then the fields in the same order as
 * the tags list.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixCloudWarningDelResBean extends FixMessage implements Parcelable
{
  // 取消条件单应答
  public static final Creator<FixCloudWarningDelResBean> CREATOR = new FixCloudWarningDelResBeanCreator();

  FixTag type;
  /**
   * result and message reuse tag numbers 10901 and 10903, the same numbers as in the alert-add
   * reply.
   */
  FixTag result, message;
  FixTag condiSeral;

  FixTag condiSubSerial;
  FixTag triggerType;
  FixTag deleteType;
  FixTag reqIdentify;

  public FixCloudWarningDelResBean()
  {
    type = new FixTag("13478", "String", false);
    result = new FixTag("10901", "String", false);
    message = new FixTag("10903", "String", false);
    condiSeral = new FixTag("13420", "String", false);
    condiSubSerial = new FixTag("13492", "String", false);
    triggerType = new FixTag("13470", "String", false);
    deleteType = new FixTag("13471", "String", false);
    reqIdentify = new FixTag("10908", "String", false);

    tags.clear();
    tags.add(type);
    tags.add(result);
    tags.add(condiSeral);
    tags.add(message);
    tags.add(condiSubSerial);
    tags.add(triggerType);
    tags.add(deleteType);
    tags.add(reqIdentify);

    // The message type is set on the head before buildIndex, which is called only once every tag
    // is in the list.
    head.setMsgType("18206");
    buildIndex();

  }

  public String getResult()
  {
    return result.getValue();
  }

  /**
   * Integer.valueOf on the trigger type: "1" gives 1, while null, empty or non-integer text such
   * as "1.0" is caught and gives 0.
   */
  public int getTriggerType()
  {
    int value = 0;
    try
    {
      value = Integer.valueOf(triggerType.getValue());
    }
    catch (Exception e)
    {
    }
    return value;
  }

  @Override
  public String toString()
  {
    return "\nType:" + type + ", Result:" + result + ", Message:" + message + ", CondiSeral:" + condiSeral + ", CondiSubSerial:" + condiSubSerial + ", TriggerType:" + triggerType + ", deleteType:" + deleteType + ", ReqIdentify:" + reqIdentify;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // The head goes first, then the eight fields in tags-list order. No tag list or tailer
    // follows, so a reader has to stop after reqIdentify.
    dest.writeParcelable(head, flags);
    dest.writeParcelable(type, flags);
    dest.writeParcelable(result, flags);
    dest.writeParcelable(condiSeral, flags);
    dest.writeParcelable(message, flags);
    dest.writeParcelable(condiSubSerial, flags);
    dest.writeParcelable(triggerType, flags);
    dest.writeParcelable(deleteType, flags);
    dest.writeParcelable(reqIdentify, flags);

  }

  public String getCondiSeral()
  {
    return condiSeral.getValue();
  }

  public String getCondiSubSerial()
  {
    return condiSubSerial.getValue();
  }

  /**
   * Uses the same int parse as getTriggerType, so a delete type that is missing or not numeric
   * reads as 0.
   */
  public int getDeleteType()
  {
    int value = 0;
    try
    {
      value = Integer.valueOf(deleteType.getValue());
    }
    catch (Exception e)
    {

    }
    return value;
  }

  public String getMessage()
  {
    return message.getValue();
  }
}

/*
 * Models a response message of type 18212 as thirty-six string-valued FixTag fields. The
 * constructor registers every field in the inherited tags list and then calls buildIndex. Callers
 * read values through getters: some return the raw text, while the numeric ones parse it and fall
 * back to 0 or 0.0F when the value is absent or malformed. toString renders every field for logs,
 * and writeToParcel flattens the head followed by every field, in an order that differs in one
 * place from the tags list.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Every value lives inside a FixTag, and no plain Java field keeps a copy, so each getter reads
 * the tag's current value at call time.
 */
public class FixCloudWarningTouchResBean
  extends FixMessage
  implements Parcelable
{
  /**
   * Android finds this static field by name when rebuilding an instance from a Parcel; because
   * Parcel reads are positional, the creator has to read the head and tags in exactly the order
   * writeToParcel writes them.
   */
  public static final Parcelable.Creator<FixCloudWarningTouchResBean> CREATOR = new FixCloudWarningTouchResBeanCreator();
  /**
   * Each tag is built with its number, the type name "String" and false, so numeric values arrive
   * as text and are converted only inside the getters.
   */
  FixTag type = new FixTag("13478", "String", false);
  FixTag result = new FixTag("10901", "String", false);
  FixTag message = new FixTag("10903", "String", false);
  FixTag recordNum = new FixTag("10029", "String", false);
  FixTag placeNum = new FixTag("11360", "String", false);
  FixTag token = new FixTag("13429", "String", false);
  FixTag condiSerial = new FixTag("13420", "String", false);
  FixTag condiSubSerial = new FixTag("13492", "String", false);
  FixTag marketId = new FixTag("10413", "String", false);
  FixTag nameId = new FixTag("10414", "String", false);
  FixTag exchangeNo = new FixTag("10030", "String", false);
  FixTag contract = new FixTag("10035", "String", false);
  FixTag limitValueUp = new FixTag("13479", "String", false);
  FixTag limitValueDown = new FixTag("13480", "String", false);
  FixTag condiTouchTime = new FixTag("13426", "String", false);
  FixTag condiTouchDate = new FixTag("13427", "String", false);
  FixTag condiSetTime = new FixTag("13409", "String", false);
  FixTag condiSetDate = new FixTag("13425", "String", false);
  FixTag condiTouch = new FixTag("13432", "String", false);
  FixTag alarmCondiType = new FixTag("13487", "String", false);
  FixTag alarmState = new FixTag("13486", "String", false);
  FixTag alarmTriggerState = new FixTag("13491", "String", false);
  FixTag upperLimitPercent = new FixTag("13489", "String", false);
  FixTag lowerLimitPercent = new FixTag("13490", "String", false);
  FixTag calCompPrice = new FixTag("13488", "String", false);
  FixTag reqIdentify = new FixTag("10908", "String", false);
  FixTag remarks = new FixTag("13691", "String", false);
  FixTag limitValueUp2 = new FixTag("13508", "String", false);
  FixTag limitValueDown2 = new FixTag("13509", "String", false);
  FixTag tradeVol = new FixTag("13510", "String", false);
  FixTag positionUp = new FixTag("13513", "String", false);
  FixTag positionDown = new FixTag("13514", "String", false);
  FixTag fastUpperLimitPercent = new FixTag("13515", "String", false);
  FixTag fastLowerLimitPercent = new FixTag("13516", "String", false);
  FixTag priceUpperLimit = new FixTag("13517", "String", false);
  FixTag priceLowerLimit = new FixTag("13518", "String", false);

  public FixCloudWarningTouchResBean()
  {
    // The inherited list is cleared first so that afterwards it holds exactly these thirty-six
    // tags; the order of the add calls fixes their order in the list.
    this.tags.clear();
    this.tags.add(this.type);
    this.tags.add(this.result);
    this.tags.add(this.message);
    this.tags.add(this.recordNum);
    this.tags.add(this.placeNum);
    this.tags.add(this.token);
    this.tags.add(this.condiSerial);
    this.tags.add(this.condiSubSerial);
    this.tags.add(this.marketId);
    this.tags.add(this.nameId);
    this.tags.add(this.exchangeNo);
    this.tags.add(this.contract);
    this.tags.add(this.limitValueUp);
    this.tags.add(this.limitValueDown);
    this.tags.add(this.condiTouchTime);
    this.tags.add(this.condiTouchDate);
    this.tags.add(this.condiSetTime);
    this.tags.add(this.condiSetDate);
    this.tags.add(this.condiTouch);
    this.tags.add(this.alarmCondiType);
    this.tags.add(this.alarmState);
    this.tags.add(this.alarmTriggerState);
    this.tags.add(this.upperLimitPercent);
    this.tags.add(this.lowerLimitPercent);
    this.tags.add(this.calCompPrice);
    this.tags.add(this.reqIdentify);
    this.tags.add(this.remarks);
    this.tags.add(this.limitValueUp2);
    this.tags.add(this.limitValueDown2);
    this.tags.add(this.tradeVol);
    this.tags.add(this.positionUp);
    this.tags.add(this.positionDown);
    this.tags.add(this.fastUpperLimitPercent);
    this.tags.add(this.fastLowerLimitPercent);
    this.tags.add(this.priceUpperLimit);
    this.tags.add(this.priceLowerLimit);
    // Stamps the inherited head with message type 18212, which ties this bean to that type.
    this.head.setMsgType("18212");
    // Called only after all thirty-six tags are in the list, so whatever it builds from the list
    // covers every field.
    buildIndex();
  }

  /**
   * Returning 0 tells Parcelable users that no file descriptors are among the flattened contents.
   */
  public int describeContents()
  {
    return 0;
  }

  /**
   * Parses the text as a base-10 int. An absent value, or text such as "2.0" or "x", makes
   * Integer.valueOf throw; the exception is swallowed and the method returns 0. For example "3"
   * gives 3 and "x" gives 0, so a real zero cannot be told apart from a missing value.
   */
  public int getAlarmCondiType()
  {
    try
    {
      return Integer.valueOf(this.alarmCondiType.getValue()).intValue();
    }
    catch (Exception e)
    {
    }
    return 0;
  }

  /**
   * String getters like this one return the tag's value unchanged, with no parsing and no
   * fallback.
   */
  public String getCondiSerial()
  {
    return this.condiSerial.getValue();
  }

  public String getCondiSubSerial()
  {
    return this.condiSubSerial.getValue();
  }

  public String getCondiTouchDate()
  {
    return this.condiTouchDate.getValue();
  }

  public String getCondiTouchTime()
  {
    return this.condiTouchTime.getValue();
  }

  public String getContract()
  {
    return this.contract.getValue();
  }

  /**
   * Float.parseFloat trims surrounding whitespace and accepts forms such as "1e2". Null or
   * unparsable text throws, the exception is caught, and 0.0F is returned. For example " 12.5"
   * gives 12.5F and "n/a" gives 0.0F.
   */
  public float getFastLowerLimitPercent()
  {
    try
    {
      return Float.parseFloat(this.fastLowerLimitPercent.getValue());
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  /**
   * Follows the same parse-or-0.0F rule as getFastLowerLimitPercent, so a malformed upper bound
   * reads the same as a bound of zero.
   */
  public float getFastUpperLimitPercent()
  {
    try
    {
      return Float.parseFloat(this.fastUpperLimitPercent.getValue());
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  /**
   * Float.parseFloat also accepts "NaN" and "Infinity", and these pass through unchanged instead
   * of becoming 0.0F, so callers comparing limits may see them.
   */
  public float getLimitValueDown()
  {
    try
    {
      return Float.parseFloat(this.limitValueDown.getValue());
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  public float getLimitValueDown2()
  {
    try
    {
      return Float.parseFloat(this.limitValueDown2.getValue());
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  public float getLimitValueUp()
  {
    try
    {
      return Float.parseFloat(this.limitValueUp.getValue());
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  public float getLimitValueUp2()
  {
    try
    {
      return Float.parseFloat(this.limitValueUp2.getValue());
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  public float getLowerLimitPercent()
  {
    try
    {
      return Float.parseFloat(this.lowerLimitPercent.getValue());
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  /**
   * Unlike the float getters, this one rejects fractional text: "1.5" throws inside
   * Integer.valueOf and the method returns 0.
   */
  public int getMarketId()
  {
    try
    {
      return Integer.valueOf(this.marketId.getValue()).intValue();
    }
    catch (Exception e)
    {
    }
    return 0;
  }

  /**
   * Follows the same int rule as getMarketId; text beyond the int range, such as "3000000000",
   * also throws and gives 0.
   */
  public int getNameId()
  {
    try
    {
      return Integer.valueOf(this.nameId.getValue()).intValue();
    }
    catch (Exception e)
    {
    }
    return 0;
  }

  public float getPositionDown()
  {
    try
    {
      return Float.parseFloat(this.positionDown.getValue());
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  public float getPositionUp()
  {
    try
    {
      return Float.parseFloat(this.positionUp.getValue());
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  public float getPriceLowerLimit()
  {
    try
    {
      return Float.parseFloat(this.priceLowerLimit.getValue());
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  public float getPriceUpperLimit()
  {
    try
    {
      return Float.parseFloat(this.priceUpperLimit.getValue());
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  public String getRemarks()
  {
    return this.remarks.getValue();
  }

  /**
   * Volume is returned as raw text, not parsed like the limit and position getters, so whatever
   * getValue holds comes back with no 0 fallback.
   */
  public String getTradeVol()
  {
    return this.tradeVol.getValue();
  }

  public float getUpperLimitPercent()
  {
    try
    {
      return Float.parseFloat(this.upperLimitPercent.getValue());
    }
    catch (Exception e)
    {
    }
    return 0.0F;
  }

  /**
   * Builds a leading newline followed by label:value pairs separated by ", ". Each FixTag is
   * appended through its own toString, so each field shows whatever FixTag renders. The labels are
   * fixed strings and differ in spelling and case from the field names (for example CondiSeral for
   * condiSerial), so log searches must use the labels as written.
   */
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("\n");
    localStringBuilder.append("Type:");
    localStringBuilder.append(this.type);
    localStringBuilder.append(", Result:");
    localStringBuilder.append(this.result);
    localStringBuilder.append(", message:");
    localStringBuilder.append(this.message);
    localStringBuilder.append(", recordNum:");
    localStringBuilder.append(this.recordNum);
    localStringBuilder.append(", placeNum:");
    localStringBuilder.append(this.placeNum);
    localStringBuilder.append(", Token:");
    localStringBuilder.append(this.token);
    localStringBuilder.append(", CondiSeral:");
    localStringBuilder.append(this.condiSerial);
    localStringBuilder.append(", condiSubSerial:");
    localStringBuilder.append(this.condiSubSerial);
    localStringBuilder.append(", MarketId:");
    localStringBuilder.append(this.marketId);
    localStringBuilder.append(", NameId:");
    localStringBuilder.append(this.nameId);
    localStringBuilder.append(", exchangeNo:");
    localStringBuilder.append(this.exchangeNo);
    localStringBuilder.append(", contract:");
    localStringBuilder.append(this.contract);
    localStringBuilder.append(", condiTouchtime:");
    localStringBuilder.append(this.condiTouchTime);
    localStringBuilder.append(", condiTouchDate:");
    localStringBuilder.append(this.condiTouchDate);
    localStringBuilder.append(", condiSettime:");
    localStringBuilder.append(this.condiSetTime);
    localStringBuilder.append(", condiSetDate:");
    localStringBuilder.append(this.condiSetDate);
    localStringBuilder.append(", condiTouch:");
    localStringBuilder.append(this.condiTouch);
    localStringBuilder.append(", LimitValueUp:");
    localStringBuilder.append(this.limitValueUp);
    localStringBuilder.append(", LimitValueDown:");
    localStringBuilder.append(this.limitValueDown);
    localStringBuilder.append(", AlarmCondiType:");
    localStringBuilder.append(this.alarmCondiType);
    localStringBuilder.append(", alarmState:");
    localStringBuilder.append(this.alarmState);
    localStringBuilder.append(", alarmTriggerState:");
    localStringBuilder.append(this.alarmTriggerState);
    localStringBuilder.append(", UpperLimitPercent:");
    localStringBuilder.append(this.upperLimitPercent);
    localStringBuilder.append(", LowerLimitPercent:");
    localStringBuilder.append(this.lowerLimitPercent);
    localStringBuilder.append(", CalCompPrice:");
    localStringBuilder.append(this.calCompPrice);
    localStringBuilder.append(", ReqIdentify:");
    localStringBuilder.append(this.reqIdentify);
    localStringBuilder.append(", Remarks:");
    localStringBuilder.append(this.remarks);
    localStringBuilder.append(", LimitValueUp2:");
    localStringBuilder.append(this.limitValueUp2);
    localStringBuilder.append(", LimitValueDown2:");
    localStringBuilder.append(this.limitValueDown2);
    localStringBuilder.append(", TradeVol:");
    localStringBuilder.append(this.tradeVol);
    localStringBuilder.append(", PositionUp:");
    localStringBuilder.append(this.positionUp);
    localStringBuilder.append(", PositionDown:");
    localStringBuilder.append(this.positionDown);
    localStringBuilder.append(", FastUpperLimitPercent:");
    localStringBuilder.append(this.fastUpperLimitPercent);
    localStringBuilder.append(", FastLowerLimitPercent:");
    localStringBuilder.append(this.fastLowerLimitPercent);
    localStringBuilder.append(", priceUpperLimit:");
    localStringBuilder.append(this.priceUpperLimit);
    localStringBuilder.append(", priceLowerLimit:");
    localStringBuilder.append(this.priceLowerLimit);
    return localStringBuilder.toString();
  }

  /**
   * Writes the head first and then each tag as a nested Parcelable. The sequence here, not the
   * constructor's list order, is what a reader must follow.
   */
  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    paramParcel.writeParcelable(this.head, paramInt);
    paramParcel.writeParcelable(this.type, paramInt);
    paramParcel.writeParcelable(this.result, paramInt);
    paramParcel.writeParcelable(this.message, paramInt);
    paramParcel.writeParcelable(this.recordNum, paramInt);
    paramParcel.writeParcelable(this.placeNum, paramInt);
    paramParcel.writeParcelable(this.token, paramInt);
    paramParcel.writeParcelable(this.condiSerial, paramInt);
    paramParcel.writeParcelable(this.condiSubSerial, paramInt);
    paramParcel.writeParcelable(this.marketId, paramInt);
    paramParcel.writeParcelable(this.nameId, paramInt);
    paramParcel.writeParcelable(this.exchangeNo, paramInt);
    paramParcel.writeParcelable(this.contract, paramInt);
    paramParcel.writeParcelable(this.limitValueUp, paramInt);
    paramParcel.writeParcelable(this.limitValueDown, paramInt);
    // limitValueUp2 and limitValueDown2 are written straight after limitValueDown, not at their
    // place in the tags list, so the parcel order cannot be derived from the constructor.
    paramParcel.writeParcelable(this.limitValueUp2, paramInt);
    paramParcel.writeParcelable(this.limitValueDown2, paramInt);
    paramParcel.writeParcelable(this.condiTouchTime, paramInt);
    paramParcel.writeParcelable(this.condiTouchDate, paramInt);
    paramParcel.writeParcelable(this.condiSetTime, paramInt);
    paramParcel.writeParcelable(this.condiSetDate, paramInt);
    paramParcel.writeParcelable(this.condiTouch, paramInt);
    paramParcel.writeParcelable(this.alarmCondiType, paramInt);
    paramParcel.writeParcelable(this.alarmState, paramInt);
    paramParcel.writeParcelable(this.alarmTriggerState, paramInt);
    paramParcel.writeParcelable(this.upperLimitPercent, paramInt);
    paramParcel.writeParcelable(this.lowerLimitPercent, paramInt);
    paramParcel.writeParcelable(this.calCompPrice, paramInt);
    paramParcel.writeParcelable(this.reqIdentify, paramInt);
    paramParcel.writeParcelable(this.remarks, paramInt);
    paramParcel.writeParcelable(this.tradeVol, paramInt);
    paramParcel.writeParcelable(this.positionUp, paramInt);
    paramParcel.writeParcelable(this.positionDown, paramInt);
    paramParcel.writeParcelable(this.fastUpperLimitPercent, paramInt);
    paramParcel.writeParcelable(this.fastLowerLimitPercent, paramInt);
    paramParcel.writeParcelable(this.priceUpperLimit, paramInt);
    paramParcel.writeParcelable(this.priceLowerLimit, paramInt);
  }
}

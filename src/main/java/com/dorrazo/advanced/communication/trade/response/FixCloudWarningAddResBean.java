/*
 * Models the reply to adding a single-contract price alert as 29 string FIX tags covering the
 * alert's serial, setting time, contract, thresholds, percentages, position and volume bounds, and
 * state. The constructor creates every tag, registers them in the inherited tags list, sets the
 * head's message type to 18202 and calls buildIndex. Getters return either the raw string or a
 * number parsed from it, and the number falls back to 0 when the text is missing or not numeric.
 * writeToParcel writes the head and each field in a fixed order that any reader of the parcel has
 * to follow.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixCloudWarningAddResBean extends FixMessage implements Parcelable
{
  // 单合约行情预警设置应答
  public static final Creator<FixCloudWarningAddResBean> CREATOR = new FixCloudWarningAddResBeanCreator();
  /**
   * The fields are package-private, so other classes in this package can reach the FixTag objects
   * directly without going through the getters.
   */
  FixTag type;
  FixTag result;
  FixTag message;
  FixTag condiSeral;

  FixTag condiSettime;
  FixTag condiSetDate;

  /**
   * Numeric thresholds travel as strings; only the typed getters below turn them into int or float
   * values.
   */
  FixTag marketId, nameId, exchangeNo, contract, limitValueUp, limitValueDown, alarmCondType, alarmState, upperLimitPercent, lowerLimitPercent, calCompPrice, reqIdentify, remarks, limitValueUp2, limitValueDown2,
      tradeVol, tradeVolLimit, positionUp, positionDown, fastUpperLimitPercent, fastLowerLimitPercent, priceUpperLimit, priceLowerLimit;

  public FixCloudWarningAddResBean()
  {
    type = new FixTag("13478", "String", false);
    result = new FixTag("10901", "String", false);
    // message reuses tag number 10903, which the permission replies read as marketCode.
    message = new FixTag("10903", "String", false);
    condiSeral = new FixTag("13420", "String", false);
    condiSettime = new FixTag("13409", "String", false);
    condiSetDate = new FixTag("13425", "String", false);

    marketId = new FixTag("10413", "String", false);
    nameId = new FixTag("10414", "String", false);
    exchangeNo = new FixTag("10030", "String", false);
    contract = new FixTag("10035", "String", false);
    limitValueUp = new FixTag("13479", "String", false);
    limitValueDown = new FixTag("13480", "String", false);

    alarmCondType = new FixTag("13487", "String", false);
    alarmState = new FixTag("13486", "String", false);
    upperLimitPercent = new FixTag("13489", "String", false);
    lowerLimitPercent = new FixTag("13490", "String", false);
    calCompPrice = new FixTag("13488", "String", false);
    reqIdentify = new FixTag("10908", "String", false);
    remarks = new FixTag("13691", "String", false);
    limitValueUp2 = new FixTag("13508", "String", false);
    limitValueDown2 = new FixTag("13509", "String", false);
    tradeVol = new FixTag("13510", "String", false);
    tradeVolLimit = new FixTag("13512", "String", false);
    positionUp = new FixTag("13513", "String", false);
    positionDown = new FixTag("13514", "String", false);
    fastUpperLimitPercent = new FixTag("13515", "String", false);
    fastLowerLimitPercent = new FixTag("13516", "String", false);
    priceUpperLimit = new FixTag("13517", "String", false);
    priceLowerLimit = new FixTag("13518", "String", false);

    // The order of the tags list is set by these adds, not by the order the fields are declared
    // in. For example, condiSeral is added before message, and condiSettime and condiSetDate come
    // after limitValueDown.
    tags.clear();
    tags.add(type);
    tags.add(result);
    tags.add(condiSeral);

    tags.add(message);
    tags.add(marketId);
    tags.add(nameId);
    tags.add(exchangeNo);
    tags.add(contract);
    tags.add(limitValueUp);
    tags.add(limitValueDown);

    tags.add(condiSettime);
    tags.add(condiSetDate);

    tags.add(alarmCondType);
    tags.add(alarmState);
    tags.add(reqIdentify);
    tags.add(upperLimitPercent);
    tags.add(lowerLimitPercent);
    tags.add(calCompPrice);
    tags.add(remarks);
    tags.add(limitValueUp2);
    tags.add(limitValueDown2);
    tags.add(tradeVol);
    tags.add(tradeVolLimit);
    tags.add(positionUp);
    tags.add(positionDown);
    tags.add(fastUpperLimitPercent);
    tags.add(fastLowerLimitPercent);
    tags.add(priceUpperLimit);
    tags.add(priceLowerLimit);

    // The head's message type is set before buildIndex, and buildIndex is called only after all 29
    // tags are in the list.
    head.setMsgType("18202");
    buildIndex();
  }

  @Override
  public String toString()
  {
    // Joins each field's own string form with a label. The leading newline starts the dump on a
    // fresh line.
    return "\nType:" + type + ", Result:" + result + ", Message:" + message + ", CondiSeral:" + condiSeral + ", CondiSettime:" + condiSettime + ", CondiSetDate:" + condiSetDate + ", AlarmCondType:"
        + alarmCondType + ", AlarmState:" + alarmState + ", ReqIdentify:" + reqIdentify + ", marketId:" + marketId + ", nameId:" + nameId + ", exchangeNo:" + exchangeNo + ", contract:" + contract
        + ", limitValueUp:" + limitValueUp + ", limitValueDown:" + limitValueDown + ", upperLimitPercent:" + upperLimitPercent + ", lowerLimitPercent:" + lowerLimitPercent + ", calCompPrice:"
        + calCompPrice + ", remarks:" + remarks

        + ", limitValueUp2:" + limitValueUp2 + ", limitValueDown2:" + limitValueDown2
        + ", tradeVol:" + tradeVol
        + ", PositionUp:" + positionUp + ", PositionDown:" + positionDown
        + ", FastUpperLimitPercent:" + fastUpperLimitPercent
        + ", FastLowerLimitPercent:" + fastLowerLimitPercent
        + ", priceUpperLimit:" + priceUpperLimit
        + ", priceLowerLimit:" + priceLowerLimit;
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    // Writes the head and then the 29 fields. Here limitValueUp2 and limitValueDown2 follow
    // limitValueDown directly, unlike in the tags list. No tag list or tailer is written, so a
    // reader must read the head and exactly these 29 values in this order.
    dest.writeParcelable(head, flags);
    dest.writeParcelable(type, flags);
    dest.writeParcelable(result, flags);
    dest.writeParcelable(condiSeral, flags);
    dest.writeParcelable(message, flags);
    dest.writeParcelable(marketId, flags);
    dest.writeParcelable(nameId, flags);
    dest.writeParcelable(exchangeNo, flags);
    dest.writeParcelable(contract, flags);
    dest.writeParcelable(limitValueUp, flags);
    dest.writeParcelable(limitValueDown, flags);

    dest.writeParcelable(limitValueUp2, flags);
    dest.writeParcelable(limitValueDown2, flags);

    dest.writeParcelable(condiSettime, flags);
    dest.writeParcelable(condiSetDate, flags);

    dest.writeParcelable(alarmCondType, flags);
    dest.writeParcelable(alarmState, flags);
    dest.writeParcelable(reqIdentify, flags);
    dest.writeParcelable(upperLimitPercent, flags);
    dest.writeParcelable(lowerLimitPercent, flags);
    dest.writeParcelable(calCompPrice, flags);
    dest.writeParcelable(remarks, flags);
    dest.writeParcelable(tradeVol, flags);
    dest.writeParcelable(tradeVolLimit, flags);
    dest.writeParcelable(positionUp, flags);
    dest.writeParcelable(positionDown, flags);
    dest.writeParcelable(fastUpperLimitPercent, flags);
    dest.writeParcelable(fastLowerLimitPercent, flags);
    dest.writeParcelable(priceUpperLimit, flags);
    dest.writeParcelable(priceLowerLimit, flags);
  }

  /**
   * Integer.valueOf accepts only whole numbers. "2" gives 2, while "2.0", empty text or a null
   * value all end in the catch and return 0, so a failed parse looks the same as a real 0.
   */
  public int getAlarmCondType()
  {
    int value = 0;
    try
    {
      value = Integer.valueOf(alarmCondType.getValue());
    }
    catch (Exception e)
    {
    }
    return value;
  }

  /**
   * String getters like this one pass getValue straight through, with no 0 fallback.
   */
  public String getCondiSeral()
  {
    return condiSeral.getValue();
  }

  public String getContract()
  {
    return contract.getValue();
  }

  /**
   * Parses as a float with a 0 fallback. "1.5" gives 1.5f; null raises NullPointerException in
   * parseFloat and "abc" raises NumberFormatException, both are caught, and the result is 0.0f.
   * Each float getter below uses the same pattern.
   */
  public float getFastLowerLimitPercent()
  {
    float value = 0.0f;
    try
    {
      value = Float.parseFloat(fastLowerLimitPercent.getValue());
    }
    catch (Exception e)
    {

    }
    return value;
  }

  public float getFastUpperLimitPercent()
  {
    float value = 0.0f;
    try
    {
      value = Float.parseFloat(fastUpperLimitPercent.getValue());
    }
    catch (Exception e)
    {

    }
    return value;
  }

  public float getLimitValueDown()
  {
    float value = 0.0f;
    try
    {
      value = Float.parseFloat(limitValueDown.getValue());
    }
    catch (Exception e)
    {
    }
    return value;
  }

  public float getLimitValueDown2()
  {
    float value = 0.0f;
    try
    {
      value = Float.parseFloat(limitValueDown2.getValue());
    }
    catch (Exception e)
    {
    }
    return value;
  }

  public float getLimitValueUp()
  {
    float value = 0.0f;
    try
    {
      value = Float.parseFloat(limitValueUp.getValue());
    }
    catch (Exception e)
    {

    }
    return value;
  }

  public float getLimitValueUp2()
  {
    float value = 0.0f;
    try
    {
      value = Float.parseFloat(limitValueUp2.getValue());
    }
    catch (Exception e)
    {

    }
    return value;
  }

  public float getLowerLimitPercent()
  {
    float value = 0.0f;
    try
    {
      value = Float.parseFloat(lowerLimitPercent.getValue());
    }
    catch (Exception e)
    {

    }
    return value;
  }

  /**
   * Works like getAlarmCondType. "12" gives 12, while "12a" or a value outside the int range fails
   * Integer.valueOf and returns 0.
   */
  public int getMarketId()
  {
    int value = 0;
    try
    {
      value = Integer.valueOf(marketId.getValue());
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

  public int getNameId()
  {
    int value = 0;
    try
    {
      value = Integer.valueOf(nameId.getValue());
    }
    catch (Exception e)
    {

    }
    return value;
  }

  /**
   * Position bounds use the same float parse: "300" becomes 300.0f, and text that cannot be parsed
   * becomes 0.
   */
  public float getPositionDown()
  {
    float value = 0;
    try
    {
      value = Float.parseFloat(positionDown.getValue());
    }
    catch (Exception e)
    {

    }
    return value;
  }

  public float getPositionUp()
  {
    float value = 0;
    try
    {
      value = Float.parseFloat(positionUp.getValue());
    }
    catch (Exception e)
    {

    }
    return value;
  }

  public String getRemarks()
  {
    return remarks.getValue();
  }

  public String getResult()
  {
    return result.getValue();
  }

  /**
   * The trade volume and its limit come back as raw strings, unlike the other thresholds, so
   * callers must do their own parsing and get no 0 fallback.
   */
  public String getTradeVolLimit()
  {
    return tradeVolLimit.getValue();
  }

  public String getTradeVol()
  {
    return tradeVol.getValue();
  }

  /**
   * The same float parse with a 0 fallback, applied to the upper percentage.
   */
  public float getUpperLimitPercent()
  {
    float value = 0.0f;
    try
    {
      value = Float.parseFloat(upperLimitPercent.getValue());
    }
    catch (Exception e)
    {

    }
    return value;
  }
}

/*
 * Models a response about combined contracts as ten string-valued FixTag fields, registered in the
 * inherited tags list and indexed by buildIndex. The constructor leaves the head unchanged.
 * Getters hand back raw text with no parsing, and toString gives a pipe-separated dump of all ten
 * fields. writeToParcel writes the head, each field one by one, then the whole tags list and
 * finally the tailer.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * sideFlag, combBefore and combCode have no getter; they can be reached only through toString, the
 * parcel and the inherited tags list.
 */
public class FixCombicontractionBean
  extends FixMessage
  implements Parcelable
{
  public static final Parcelable.Creator<FixCombicontractionBean> CREATOR = new FixCombicontractionBeanCreator();
  FixTag result = new FixTag("10901", "String", false);
  FixTag contract = new FixTag("10035", "String", false);
  FixTag sideFlag = new FixTag("10036", "String", false);
  FixTag opiqty = new FixTag("10057", "String", false);
  FixTag exNo = new FixTag("10030", "String", false);
  FixTag combDirect = new FixTag("12170", "String", false);
  FixTag combType = new FixTag("12171", "String", false);
  FixTag combBefore = new FixTag("12172", "String", false);
  FixTag combCode = new FixTag("16117", "String", false);
  FixTag errorText = new FixTag("16030", "String", false);

  public FixCombicontractionBean()
  {
    // The list is cleared and refilled in declaration order before buildIndex runs, so the index
    // sees all ten tags.
    this.tags.clear();
    this.tags.add(this.result);
    this.tags.add(this.contract);
    this.tags.add(this.sideFlag);
    this.tags.add(this.opiqty);
    this.tags.add(this.exNo);
    this.tags.add(this.combDirect);
    this.tags.add(this.combType);
    this.tags.add(this.combBefore);
    this.tags.add(this.combCode);
    this.tags.add(this.errorText);
    buildIndex();
  }

  public int describeContents()
  {
    return 0;
  }

  /**
   * Getters return the tag text as is; any numeric meaning, such as in opiqty, has to be parsed by
   * the caller.
   */
  public String getCombDirect()
  {
    return this.combDirect.getValue();
  }

  public String getCombType()
  {
    return this.combType.getValue();
  }

  public String getContract()
  {
    return this.contract.getValue();
  }

  public String getErrorText()
  {
    return this.errorText.getValue();
  }

  public String getExNo()
  {
    return this.exNo.getValue();
  }

  public String getOpiqty()
  {
    return this.opiqty.getValue();
  }

  public String getResult()
  {
    return this.result.getValue();
  }

  /**
   * Joins label:value pairs with "|" and has no separator after the last pair. Each tag is
   * appended through FixTag's own toString. The order here (exNo before sideFlag) differs from the
   * declaration order.
   */
  public String toString()
  {
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("result:");
    localStringBuilder.append(this.result);
    localStringBuilder.append("|");
    localStringBuilder.append("contract:");
    localStringBuilder.append(this.contract);
    localStringBuilder.append("|");
    localStringBuilder.append("exNo:");
    localStringBuilder.append(this.exNo);
    localStringBuilder.append("|");
    // The label printed for sideFlag is "sHFlag", so logs show that name rather than the field
    // name.
    localStringBuilder.append("sHFlag:");
    localStringBuilder.append(this.sideFlag);
    localStringBuilder.append("|");
    localStringBuilder.append("opiqty:");
    localStringBuilder.append(this.opiqty);
    localStringBuilder.append("|");
    localStringBuilder.append("combDirect:");
    localStringBuilder.append(this.combDirect);
    localStringBuilder.append("|");
    localStringBuilder.append("combType:");
    localStringBuilder.append(this.combType);
    localStringBuilder.append("|");
    localStringBuilder.append("combBefore:");
    localStringBuilder.append(this.combBefore);
    localStringBuilder.append("|");
    localStringBuilder.append("combCode:");
    localStringBuilder.append(this.combCode);
    localStringBuilder.append("|");
    localStringBuilder.append("errorText:");
    localStringBuilder.append(this.errorText);
    return localStringBuilder.toString();
  }

  public void writeToParcel(Parcel paramParcel, int paramInt)
  {
    // Writes the head, then the ten tags one by one in declaration order, then the list and the
    // tailer; a reader must take them back in this same sequence.
    paramParcel.writeParcelable(this.head, paramInt);
    paramParcel.writeParcelable(this.result, paramInt);
    paramParcel.writeParcelable(this.contract, paramInt);
    paramParcel.writeParcelable(this.sideFlag, paramInt);
    paramParcel.writeParcelable(this.opiqty, paramInt);
    paramParcel.writeParcelable(this.exNo, paramInt);
    paramParcel.writeParcelable(this.combDirect, paramInt);
    paramParcel.writeParcelable(this.combType, paramInt);
    paramParcel.writeParcelable(this.combBefore, paramInt);
    paramParcel.writeParcelable(this.combCode, paramInt);
    paramParcel.writeParcelable(this.errorText, paramInt);
    // After the single entries, the full tags list is written again as a typed list, so the parcel
    // holds each of these FixTag objects twice.
    paramParcel.writeTypedList(this.tags);
    // The tailer is written last, after the list, so it is the final entry a reader consumes.
    paramParcel.writeParcelable(this.tailer, paramInt);
  }
}

/*
 * Holds one contract's identity and trading attributes, writes them to a Parcel in a fixed order,
 * and converts a subset into a SetInfoContractJson. contractId starts at -1 until setContractId
 * gives it a value.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.io.SetInfoContractJson;

public class ContractBean
  implements Parcelable
{
  public static final Parcelable.Creator<ContractBean> CREATOR = new ContractBeanCreator();
  String code;
  int contractId = -1;
  String exchange;
  float margin;
  int marketId;
  String name;
  int sortOrder;
  int type;
  int unit;
  
  public int describeContents()
  {
    return 0;
  }
  
  public final String getCode()
  {
    return this.code;
  }
  
  public final int getContractId()
  {
    return this.contractId;
  }
  
  public final String getExchange()
  {
    return this.exchange;
  }
  
  public final float getMargin()
  {
    return this.margin;
  }
  
  public final int getMarketId()
  {
    return this.marketId;
  }
  
  public final String getName()
  {
    return this.name;
  }
  
  public final int getSortOrder()
  {
    return this.sortOrder;
  }
  
  public final int getType()
  {
    return this.type;
  }
  
  public final int getUnit()
  {
    return this.unit;
  }
  
  public final void setCode(String code)
  {
    this.code = code;
  }
  
  public final void setContractId(int contractId)
  {
    this.contractId = contractId;
  }
  
  public final void setExchange(String exchange)
  {
    this.exchange = exchange;
  }
  
  public final void setMargin(float margin)
  {
    this.margin = margin;
  }
  
  public final void setMarketId(int marketId)
  {
    this.marketId = marketId;
  }
  
  public final void setName(String name)
  {
    this.name = name;
  }
  
  public final void setSortOrder(int sortOrder)
  {
    this.sortOrder = sortOrder;
  }
  
  public final void setType(int type)
  {
    this.type = type;
  }
  
  public final void setUnit(int unit)
  {
    this.unit = unit;
  }
  
  /**
   * Both ids are turned into strings by concatenation, so an unset contractId becomes "-1".
   * Exchange, margin and sortOrder are not passed on.
   */
  public final SetInfoContractJson toSetInfoContractJson()
  {
    return new SetInfoContractJson(this.contractId + "", this.marketId + "", this.name, this.code, this.type, this.unit);
  }
  
  /**
   * Joins only code and type with a comma: code ABC with type 2 gives ABC,2.
   */
  public String toString()
  {
    return this.code + "," + this.type;
  }
  
  /**
   * Order is id, market id, name, code, exchange, type, unit, margin, sort order. A reader must
   * follow it exactly, and the three strings may be null.
   */
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.contractId);
    parcel.writeInt(this.marketId);
    parcel.writeString(this.name);
    parcel.writeString(this.code);
    parcel.writeString(this.exchange);
    parcel.writeInt(this.type);
    parcel.writeInt(this.unit);
    parcel.writeFloat(this.margin);
    parcel.writeInt(this.sortOrder);
  }
}

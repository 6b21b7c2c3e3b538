/*
 * Rebuilds FundDetail objects from a parcel, reading the fields in the same order that
 * FundDetail.writeToParcel wrote them.
 */
package com.dorrazo.advanced.trading;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Implements the raw Creator type, so its methods return Object and Object[]. FundDetail.CREATOR
 * holds it under the typed interface.
 */
final class FundDetailCreator implements Parcelable.Creator {
  @Override
  public Object createFromParcel(Parcel source) {
    FundDetail bean = new FundDetail();
    bean.currencyName = source.readString();
    // Any nonzero byte reads as true, which matches the 1 or 0 that writeToParcel writes.
    bean.isPeimaryFlag = source.readByte() != 0;
    // The twenty floats follow in write order. Swapping any two reads would silently exchange
    // those two amounts.
    bean.todyJC = source.readFloat();
    bean.dynainterests = source.readFloat();
    bean.optionMarketValue = source.readFloat();
    bean.optionValueOfMarket = source.readFloat();
    bean.usefullMoney = source.readFloat();
    bean.allDeposit = source.readFloat();
    bean.freezeFloat = source.readFloat();
    bean.realDropFloat = source.readFloat();
    bean.insAndouts = source.readFloat();
    bean.floatPL = source.readFloat();
    bean.hitchBail = source.readFloat();
    bean.allFreezePri = source.readFloat();
    bean.optionRoyalty = source.readFloat();
    bean.poundage = source.readFloat();
    bean.hitchPoundage = source.readFloat();
    bean.mFetchBalance = source.readFloat();
    bean.fundMortGageIn = source.readFloat();
    bean.fundMortGageOut = source.readFloat();
    bean.fundMortGageAvaliable = source.readFloat();
    bean.mortGageAbleFund = source.readFloat();
    return bean;
  }

  @Override
  public Object[] newArray(int size) {
    // Returns a FundDetail array of the requested size with every slot null.
    return new FundDetail[size];
  }
}

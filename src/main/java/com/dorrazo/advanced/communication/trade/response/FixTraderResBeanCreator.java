/*
 * Rebuilds a FixTraderResBean from a Parcel with a generic Parcelable.Creator, so createFromParcel
 * returns the bean type directly and newArray gives a typed array. createFromParcel builds an
 * empty bean and fills head and then each FixTag field with one positional readParcelable apiece.
 * The layout ends with a single tag, so the read position after the last field is where the next
 * value in the Parcel begins.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Reads a FixHead and then 42 FixTag fields, from result through note, with no tag list
 * or tailer.
 */
final class FixTraderResBeanCreator
  implements Parcelable.Creator<FixTraderResBean> {
  /**
   * Nothing is checked or defaulted: each field takes exactly what the Parcel yields, including
   * null where null was written.
   */
  @Override
  public FixTraderResBean createFromParcel(Parcel parcel)
  {
    FixTraderResBean bean = new FixTraderResBean();
    // head must be read before result because the Parcel is consumed front to back; reading out of
    // order would misread the head's bytes as tags.
    bean.head = ((FixHead)parcel.readParcelable(FixHead.class.getClassLoader()));
    // The loader passed is FixTag's, which readParcelable uses to resolve the class name stored
    // ahead of each value.
    bean.result = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.errorCode = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.message = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.requestId = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.account = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.totalCount = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.dealType = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.sessionId = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.date = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.exchangeNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.contract = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.orderPrice = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.bidAsk = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.eofLog = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.szTradeCode = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.orderNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.sysOrderNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.tradeVol = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    // fTradePrice, szMatchNo and the amounts around them are copied as tags only; no price, volume
    // or fee arithmetic happens during unparcelling.
    bean.fTradePrice = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.szMatchNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.tradeAmount = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.poundage = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.floatGainLoss = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.settleFlag = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.tradeFee = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.matchTime = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.clientName = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.clientId = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.floatGainLossPer = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.orderStatus = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.contractUnit = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.openClose = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.settlePrice = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.currency = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.contractName = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.mOrderType = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.listType = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.currentTradeDate = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.operatorId = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.marketName = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    // branchNo is the second-to-last tag; note follows it as the 42nd.
    bean.branchNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    // note is still read. If this bean sits inside a larger Parcel, skipping the read
    // would leave its bytes to be taken as the enclosing Parcel's next value.
    bean.note = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    // The bean is returned once all 42 tags are read, leaving the Parcel positioned just past
    // note.
    return bean;
  }
  
  @Override
  public FixTraderResBean[] newArray(int size)
  {
    // Called by Parcel when it reads an array of these beans; it only allocates, and the slots
    // start out null.
    return new FixTraderResBean[size];
  }
}

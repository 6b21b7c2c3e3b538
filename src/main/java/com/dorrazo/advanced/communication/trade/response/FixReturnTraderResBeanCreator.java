/*
 * Rebuilds a FixReturnTraderResBean from a Parcel through the generic Parcelable.Creator, so
 * createFromParcel and newArray are typed to the bean itself. createFromParcel fills a new bean in
 * one pass: a FixHead, the named FixTag fields, a FixTag list of any length, a FixTailer, and
 * finally avgPrice. Every read is positional, so this sequence defines the layout and must stay in
 * step with how the bean is written.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixReturnTraderResBeanCreator
  implements Parcelable.Creator<FixReturnTraderResBean> {
  /**
   * Returns the populated bean with no validation; whatever values the Parcel holds are taken as
   * they are.
   */
  @Override
  public FixReturnTraderResBean createFromParcel(Parcel parcel)
  {
    // Layout is one FixHead, 43 single FixTag fields from accountNo to transferFee, a typed FixTag
    // list, a FixTailer, and then avgPrice.
    FixReturnTraderResBean bean = new FixReturnTraderResBean();
    // readParcelable uses the given class loader to resolve the class name stored in the Parcel,
    // and each read here passes the loader of the type it expects.
    bean.head = ((FixHead)parcel.readParcelable(FixHead.class.getClassLoader()));
    // Each field from here to transferFee is a single readParcelable, so a null written for a
    // field comes back as null rather than as an empty tag.
    bean.accountNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.accountName = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.serviceName = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.requestId = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.entrustTime = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.orderStatus = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.orderPrice = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.tradeCount = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.orderTotal = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.tradeDate = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.queryTime = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.orderTime = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.market = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.dealCount = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.remainingQty = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.priceType = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.orderSide = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.orderType = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.validity = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.profitLoss = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.settlementAmount = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.closingPrice = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.fundBalance = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.commissionFee = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.tax = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.seqNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.positionQty = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.transferAmount = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.cashBalance = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.branchCode = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.errorCode = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.sessionId = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.batchNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.channelId = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.exchangeCode = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.settleDate = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.settleTime = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.contractNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.dealNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.pageSize = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.pageNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.dealRemark = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.transferFee = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    // createTypedArrayList reads a count and then that many FixTag entries through FixTag.CREATOR;
    // a negative count yields null rather than an empty list, so tags may be null.
    bean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
    // The tailer sits between the tag list and avgPrice, so it can only be read once all of the
    // list's entries have been consumed.
    bean.tailer = ((FixTailer)parcel.readParcelable(FixTailer.class.getClassLoader()));
    // avgPrice comes after the tailer rather than with the other single tags; moving this read
    // would point it at the tailer's bytes.
    bean.avgPrice = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    return bean;
  }
  
  @Override
  public FixReturnTraderResBean[] newArray(int size)
  {
    // Used by Parcel when reading arrays of this bean; it only allocates, leaving each slot null.
    return new FixReturnTraderResBean[size];
  }
}

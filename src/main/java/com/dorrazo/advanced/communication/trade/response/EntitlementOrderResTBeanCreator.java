/*
 * Rebuilds an EntitlementOrderResTBean from a Parcel: createFromParcel reads a FixHead followed by
 * 31 FixTag values, accountNo through errorMsg, into a new bean, and newArray returns a typed
 * array. The Parcel holds no field names, so the bean's contents depend entirely on reading in the
 * same sequence that produced the bytes.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Declared against the raw Parcelable.Creator type, so createFromParcel is typed to return Object
 * and the bean is reachable as its own type only after a cast.
 */
final class EntitlementOrderResTBeanCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    EntitlementOrderResTBean bean = new EntitlementOrderResTBean();
    // head is the first value in the layout; the position of every tag after it depends on this
    // read consuming exactly the FixHead's bytes.
    bean.head = ((FixHead)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.accountNo = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.result = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.backCode = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.exchangeCode = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.extraInfo = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.exNo = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.contract = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.contractMonth = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.bidAsk = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.eOFlag = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.orderDirection = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.orderNo = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.contractName = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.orderStatus = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.orderTime = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.validityDate = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.orderVol = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.orderPrice = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.tradeVol = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.tradePrice = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.unTradeVol = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.sysOrderNo = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.cancelQty = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.cancelTime = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.tradeTime = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.remark = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.subAccount = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.mOrderType = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.szOrderTradeNo = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.optExecType = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    // errorMsg is the last value in this layout; a field added to the bean must be read after it
    // so that the earlier positions stay unchanged.
    bean.errorMsg = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    return bean;
  }
  
  @Override
  public Object[] newArray(int size)
  {
    // Used when a Parcel holds an array of these beans; this only allocates, and each slot starts
    // out null.
    return new EntitlementOrderResTBean[size];
  }
}

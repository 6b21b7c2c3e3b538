/*
 * Rebuilds a FixSearchPrepareStoplossListResTBean from a Parcel in a different shape from the
 * other creators: after the FixHead, each of 45 fields arrives as a bare string and is set into a
 * tag object the bean already holds. newArray supplies typed arrays. The strings carry no names,
 * so their order alone decides which tag receives which value, and the sequence from userName to
 * condiStatus must match how the bean was written.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class FixSearchPrepareStoplossListResTBeanCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    // If the constructor left any of these tag fields null, the matching setValue call below would
    // throw a NullPointerException.
    FixSearchPrepareStoplossListResTBean bean = new FixSearchPrepareStoplossListResTBean();
    bean.head = ((FixHead)parcel.readParcelable(FixHead.class.getClassLoader()));
    // tags are created by the bean; only their values travel as strings
    bean.userName.setValue(parcel.readString());
    // Only the value crosses the Parcel, so anything else a tag holds comes from the bean's
    // construction and not from the sender.
    bean.clientNo.setValue(parcel.readString());
    bean.subAccount.setValue(parcel.readString());
    bean.branchNo.setValue(parcel.readString());
    bean.recordNum.setValue(parcel.readString());
    bean.placeNum.setValue(parcel.readString());
    bean.condiSeral.setValue(parcel.readString());
    bean.exhangeNo.setValue(parcel.readString());
    bean.contract.setValue(parcel.readString());
    bean.bidAsk.setValue(parcel.readString());
    bean.eOFlag.setValue(parcel.readString());
    bean.priceMode.setValue(parcel.readString());
    bean.localOrderNo.setValue(parcel.readString());
    bean.orderVol.setValue(parcel.readString());
    bean.orderPrice.setValue(parcel.readString());
    bean.orderTime.setValue(parcel.readString());
    bean.orderSource.setValue(parcel.readString());
    bean.condiType.setValue(parcel.readString());
    bean.condiAttri.setValue(parcel.readString());
    bean.triggerMode.setValue(parcel.readString());
    bean.condiTouch.setValue(parcel.readString());
    bean.setDate.setValue(parcel.readString());
    bean.setTime.setValue(parcel.readString());
    bean.condiAvadate.setValue(parcel.readString());
    bean.condiOrdtype.setValue(parcel.readString());
    bean.condiBidOver.setValue(parcel.readString());
    bean.condiAskOver.setValue(parcel.readString());
    bean.strategyType.setValue(parcel.readString());
    bean.basicPriceType.setValue(parcel.readString());
    bean.lossOrdtype.setValue(parcel.readString());
    bean.profitOrdtype.setValue(parcel.readString());
    bean.lossOrdtypePrice.setValue(parcel.readString());
    bean.profitOrdtypePrice.setValue(parcel.readString());
    bean.isAutoFullStop.setValue(parcel.readString());
    bean.terminalType.setValue(parcel.readString());
    bean.pcLossLimitPrice.setValue(parcel.readString());
    bean.pcStopProfitPrice.setValue(parcel.readString());
    bean.pauseSignal.setValue(parcel.readString());
    bean.opiqty.setValue(parcel.readString());
    bean.opifreeqty.setValue(parcel.readString());
    bean.orderFlag.setValue(parcel.readString());
    bean.cancelFlag.setValue(parcel.readString());
    bean.validity.setValue(parcel.readString());
    bean.remark.setValue(parcel.readString());
    // condiStatus is the 45th and last string; reading one more or one fewer would misalign
    // everything read from this Parcel afterwards.
    bean.condiStatus.setValue(parcel.readString());
    return bean;
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return new FixSearchPrepareStoplossListResTBean[size];
  }
}

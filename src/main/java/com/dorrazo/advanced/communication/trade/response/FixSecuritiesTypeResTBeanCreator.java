package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * A FixHead is read first, then the accountNo tag. Layout is a FixHead, eleven FixTag
 * fields, a FixTag list, then a FixTailer.
 */
final class FixSecuritiesTypeResTBeanCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    FixSecuritiesTypeResTBean bean = new FixSecuritiesTypeResTBean();
    // The head is read first, ahead of accountNo, to match the order in which it was written.
    bean.head = ((FixHead)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.accountNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.subAccount = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.branchNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.remark = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.userName = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.recordNum = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.placeNum = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.exhangeNo = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.contract = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.securitiesType = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.typeCode = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
    bean.tailer = ((FixTailer)parcel.readParcelable(FixTailer.class.getClassLoader()));
    return bean;
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return new FixSecuritiesTypeResTBean[size];
  }
}

package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * No FixHead is read, so the first value must be the accountNo tag. Layout is eleven FixTag
 * fields, a FixTag list, then a FixTailer.
 */
final class FixSecuritiesTypeResTBeanCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    FixSecuritiesTypeResTBean bean = new FixSecuritiesTypeResTBean();
    // Reading a head first here would consume the bytes of accountNo and shift every field after
    // it.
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

/*
 * Rebuilds a ConditionUserExitDateResTBean from a Parcel: createFromParcel fills a new bean with a
 * FixHead and then five FixTag values, and newArray supplies typed arrays.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class ConditionUserExitDateResTBeanCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    ConditionUserExitDateResTBean bean = new ConditionUserExitDateResTBean();
    // Parcel reads are positional, so head comes first and the tags must follow in this exact
    // order; swapping two lines would put one field's data into another.
    bean.head = ((FixHead)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.userName = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.exitDate = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.exitTime = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.exitStatus = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.exitNote = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    return bean;
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return new ConditionUserExitDateResTBean[size];
  }
}

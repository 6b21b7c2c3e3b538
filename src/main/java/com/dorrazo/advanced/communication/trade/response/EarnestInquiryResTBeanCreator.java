/*
 * Rebuilds an EarnestInquiryResTBean from a Parcel by reading a FixHead and then eight FixTag
 * values, userName through requestId, in a fixed order into a new bean; newArray supplies typed
 * arrays.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class EarnestInquiryResTBeanCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    EarnestInquiryResTBean bean = new EarnestInquiryResTBean();
    // The Parcel is consumed sequentially, so this read order is the layout: adding or moving a
    // field here needs the same change wherever these beans are written.
    bean.head = ((FixHead)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.userName = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.resultId = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.backCode = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.message = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.participantId = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.keyId = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.currentKey = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.requestId = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    return bean;
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return new EarnestInquiryResTBean[size];
  }
}

/*
 * Rebuilds a FixSMSCertificationResBean from a Parcel with a generic Parcelable.Creator: a
 * FixHead, seven FixTag fields from accountNo to verifyType, a FixTag list and a FixTailer are
 * read in that order into a new bean, and newArray allocates typed arrays.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixSMSCertificationResBeanCreator
  implements Parcelable.Creator<FixSMSCertificationResBean>
{
  @Override
  public FixSMSCertificationResBean createFromParcel(Parcel parcel)
  {
    FixSMSCertificationResBean bean = new FixSMSCertificationResBean();
    bean.head = ((FixHead)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.accountNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.accountName = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.serviceName = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.smsCode = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.mobileNo = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.smsContent = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    bean.verifyType = ((FixTag)parcel.readParcelable(FixTag.class.getClassLoader()));
    // The list is read through FixTag.CREATOR, which fixes its element type; a negative stored
    // count gives a null list rather than an empty one.
    bean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
    bean.tailer = ((FixTailer)parcel.readParcelable(FixTailer.class.getClassLoader()));
    return bean;
  }
  
  @Override
  public FixSMSCertificationResBean[] newArray(int size)
  {
    return new FixSMSCertificationResBean[size];
  }
}

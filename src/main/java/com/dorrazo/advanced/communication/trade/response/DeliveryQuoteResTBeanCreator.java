/*
 * Rebuilds a DeliveryQuoteResTBean from a Parcel: createFromParcel reads a FixHead and then twelve
 * FixTag values, userName through requestId, into a new bean, and newArray returns a typed array
 * of the requested size.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class DeliveryQuoteResTBeanCreator
  implements Parcelable.Creator
{
  @Override
  public Object createFromParcel(Parcel parcel)
  {
    // The bean is built with its no-argument constructor, and each field assigned below is
    // overwritten from the Parcel.
    DeliveryQuoteResTBean bean = new DeliveryQuoteResTBean();
    bean.head = ((FixHead)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.userName = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.resultId = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.errorCode = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.message = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    // recordCount and currentRecordCount are carried as plain tags; nothing here checks one
    // against the other, so any mismatch passes straight through.
    bean.recordCount = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.currentRecordCount = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.contractNo = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.receiptAmount = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.deliveryAmount = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.neutralReceiptAmount = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.neutralDeliveryAmount = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    bean.requestId = ((FixTag)parcel.readParcelable(FixHead.class.getClassLoader()));
    return bean;
  }
  
  @Override
  public Object[] newArray(int size)
  {
    return new DeliveryQuoteResTBean[size];
  }
}

/*
 * Restores a FixMaxOrderVolReqTBean written to a Parcel. A bean from the no-arg constructor
 * receives the head, eleven named tags from sessionKey to timestamp, the tag list and the tailer,
 * each read at the position the writer put it. Moving any one read shifts every later value onto
 * the wrong field.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

@SuppressWarnings("rawtypes")
final class FixMaxOrderVolReqTBeanCreator implements Parcelable.Creator
{
   @Override
public Object createFromParcel(Parcel source)
   {
      FixMaxOrderVolReqTBean ret = new FixMaxOrderVolReqTBean();
      // readParcelable yields null where null was written, so any of these fields can come back
      // null.
      ret.head=(FixHead)source.readParcelable(FixHead.class.getClassLoader());
      ret.sessionKey=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.accountId=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.clientId=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.requestTime=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.symbolCode=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.priceType=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.orderType=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.price=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.direction=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.exchangeCode=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.timestamp=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      // createTypedArrayList makes new FixTag objects, distinct from the named tags read above.
      ret.tags=source.createTypedArrayList(FixTag.CREATOR);
      ret.tailer=(FixTailer)source.readParcelable(FixTailer.class.getClassLoader());
      return ret;

   }
   @Override
public Object[] newArray(int size) 
   {
      return new FixMaxOrderVolReqTBean[size];
   }
}

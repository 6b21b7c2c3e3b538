/*
 * Rebuilds a FixMarketDataReqTBean from a Parcel. A fresh bean from the no-arg constructor has its
 * head, eight named tags, tag list and tailer replaced by values read back in a fixed sequence.
 * Parcel reads are positional, so this sequence has to mirror the bean's write order exactly.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

@SuppressWarnings("rawtypes")
final class FixMarketDataReqTBeanCreator implements Parcelable.Creator
{
   @Override
public Object createFromParcel(Parcel source)
   {
      // Each assignment below replaces the object the constructor made for that member with the
      // one read from the parcel.
      FixMarketDataReqTBean ret = new FixMarketDataReqTBean();
      ret.head=(FixHead)source.readParcelable(FixHead.class.getClassLoader());
      ret.sessionKey=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.accountId=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.clientId=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.requestTime=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.marketSymbol=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.marketDepth=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.marketType=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.timestamp=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      // The list is read as its own block, so its FixTag objects are new instances, separate from
      // the named fields assigned above. A later setter on a named field does not reach them.
      ret.tags=source.createTypedArrayList(FixTag.CREATOR);
      ret.tailer=(FixTailer)source.readParcelable(FixTailer.class.getClassLoader());
      return ret;

   }
   @Override
public Object[] newArray(int size) 
   {
      // Every element starts as null.
      return new FixMarketDataReqTBean[size];
   }
}

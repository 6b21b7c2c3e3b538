/*
 * Reads a SearchLockSecuritiesListReqTBean back out of a Parcel. A new bean gets its head,
 * thirteen named tags from userName to androidId, the FixTag list and the tailer, in the order
 * they were written. Since Parcel data carries no field names, each read lands on whatever was
 * written at that position.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

@SuppressWarnings("rawtypes")
final class SearchLockSecuritiesListReqTBeanCreator implements Parcelable.Creator
{
   @Override
public Object createFromParcel(Parcel source)
   {
      // The no-arg constructor supplies any state that is not restored below.
      SearchLockSecuritiesListReqTBean ret = new SearchLockSecuritiesListReqTBean();
      ret.head=(FixHead)source.readParcelable(FixHead.class.getClassLoader());
      // A null written for a tag comes back as null here and replaces the constructor's instance.
      ret.userName=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.password=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.exchangeNo=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.breedCode=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.contract=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.szTradeCode=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.szTraderNo=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.queryType=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.mac=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.ipAddress=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.reqIdentify=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.lockType=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.androidId=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      // The list holds freshly created FixTag objects, separate from the named fields above.
      ret.tags=source.createTypedArrayList(FixTag.CREATOR);
      ret.tailer=(FixTailer)source.readParcelable(FixTailer.class.getClassLoader());
      return ret;

   }
   @Override
   public Object[] newArray(int size) 
   {
      // All returned slots are null.
      return new SearchLockSecuritiesListReqTBean[size];
   }
}

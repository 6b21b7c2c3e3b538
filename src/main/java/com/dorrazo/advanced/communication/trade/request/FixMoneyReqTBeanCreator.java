/*
 * Turns a Parcel back into a FixMoneyReqTBean by reading, in write order, the head, nine named
 * tags, the FixTag list and the tailer into a freshly constructed bean.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

@SuppressWarnings("rawtypes")
final class FixMoneyReqTBeanCreator implements Parcelable.Creator
{
   @Override
public Object createFromParcel(Parcel source)
   {
      FixMoneyReqTBean ret = new FixMoneyReqTBean();
      ret.head=(FixHead)source.readParcelable(FixHead.class.getClassLoader());
      ret.sessionKey=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.accountId=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.clientId=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      // Here fundAction sits between clientId and requestTime, while sibling requests read
      // requestTime right after clientId. The order must follow this bean's own writer.
      ret.fundAction=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.requestTime=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.currency=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.fundFlag=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.fundMode=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.timestamp=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tags=source.createTypedArrayList(FixTag.CREATOR);
      ret.tailer=(FixTailer)source.readParcelable(FixTailer.class.getClassLoader());
      return ret;

   }
   @Override
public Object[] newArray(int size) 
   {
      // Returns an array of the requested length with every slot null, as the Creator contract
      // expects.
      return new FixMoneyReqTBean[size];
   }
}

/*
 * Restores a SettlementNoticeReqTBean from only the head and three tags: userName, password and
 * reqIdentify. Nothing else is read, so the tag list and tailer keep what the no-arg constructor
 * set.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

@SuppressWarnings("rawtypes")
final class SettlementNoticeReqTBeanCreator implements Parcelable.Creator
{
   @Override
public Object createFromParcel(Parcel source)
   {
      SettlementNoticeReqTBean ret = new SettlementNoticeReqTBean();
      ret.head=(FixHead)source.readParcelable(FixHead.class.getClassLoader());
      // These three reads must stay in writer order, and each result replaces the constructor's
      // tag object.
      ret.userName=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.password=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.reqIdentify=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      return ret;

   }
   @Override
public Object[] newArray(int size) 
   {
      return new SettlementNoticeReqTBean[size];
   }
}

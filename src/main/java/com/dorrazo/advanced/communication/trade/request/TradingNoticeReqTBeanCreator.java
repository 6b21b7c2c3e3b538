package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Rebuilds a TradingNoticeReqTBean from the head and four tags only. The tag list and tailer stay
 * as the no-arg constructor set them.
 */
@SuppressWarnings("rawtypes")
final class TradingNoticeReqTBeanCreator implements Parcelable.Creator
{
   @Override
public Object createFromParcel(Parcel source)
   {
      // The read order of the head, userName, password, noticeContent and reqIdentify must match
      // the writer's.
      TradingNoticeReqTBean ret = new TradingNoticeReqTBean();
      ret.head=(FixHead)source.readParcelable(FixHead.class.getClassLoader());
      ret.userName=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.password=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.noticeContent=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.reqIdentify=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      return ret;

   }
   @Override
public Object[] newArray(int size) 
   {
      return new TradingNoticeReqTBean[size];
   }
}

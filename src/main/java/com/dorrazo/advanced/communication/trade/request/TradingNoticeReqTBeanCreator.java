package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Rebuilds a TradingNoticeReqTBean from the head and four tags only. The four values are copied
 * into the tags the no-arg constructor put in the list; the tailer stays as it set it.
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
      ret.userName.setValue(((FixTag)source.readParcelable(FixHead.class.getClassLoader())).getValue());
      ret.password.setValue(((FixTag)source.readParcelable(FixHead.class.getClassLoader())).getValue());
      ret.noticeContent.setValue(((FixTag)source.readParcelable(FixHead.class.getClassLoader())).getValue());
      ret.reqIdentify.setValue(((FixTag)source.readParcelable(FixHead.class.getClassLoader())).getValue());
      return ret;

   }
   @Override
public Object[] newArray(int size) 
   {
      return new TradingNoticeReqTBean[size];
   }
}

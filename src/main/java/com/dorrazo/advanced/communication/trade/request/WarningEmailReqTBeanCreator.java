/*
 * Unparcels a WarningEmailReqTBean by reading the head and fourteen named tags, userName through
 * addTime, into a new bean. The tag list and tailer are not read, so they stay as the no-arg
 * constructor built them. Reassigning the named fields does not change the list's entries.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

@SuppressWarnings("rawtypes")
final class WarningEmailReqTBeanCreator implements Parcelable.Creator
{
   @Override
public Object createFromParcel(Parcel source)
   {
      WarningEmailReqTBean ret = new WarningEmailReqTBean();
      ret.head=(FixHead)source.readParcelable(FixHead.class.getClassLoader());
      // Each read depends on position alone, so the fourteen reads must follow the writer's order
      // exactly. A null that was written comes back as null.
      ret.userName=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.clientId=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.msgType=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.devTokens=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.mac=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.mailName=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.isSendMail=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.reqIdentify=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.androidId=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.customType=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.terminalType=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.manufacturer=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.phoneType=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      ret.addTime=(FixTag)source.readParcelable(FixHead.class.getClassLoader());
      return ret;

   }
   @Override
public Object[] newArray(int size) 
   {
      // Every element starts as null.
      return new WarningEmailReqTBean[size];
   }
}

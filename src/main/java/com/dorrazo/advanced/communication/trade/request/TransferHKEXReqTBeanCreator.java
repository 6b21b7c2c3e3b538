/*
 * Rebuilds a TransferHKEXReqTBean from a Parcel. A freshly constructed bean has its head, ten
 * named tags from fundAccount to requestId, its tag list and its tailer overwritten, with one
 * positional read each in the order the bean wrote them.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

@SuppressWarnings("rawtypes")
final class TransferHKEXReqTBeanCreator implements Parcelable.Creator
{
   @Override
public Object createFromParcel(Parcel source)
   {
      TransferHKEXReqTBean ret = new TransferHKEXReqTBean();
      ret.head=(FixHead)source.readParcelable(FixHead.class.getClassLoader());
      // fundAccount must be the first tag read after the head. An extra or missing read here
      // misaligns everything that follows, including the list and the tailer.
      ret.fundAccount=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.customerName=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.clientId=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.password=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.outCategory=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.inCategory=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.currency=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.amount=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.transferFlag=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.requestId=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      // These list entries are newly built objects, not the named tags read above.
      ret.tags=source.createTypedArrayList(FixTag.CREATOR);
      ret.tailer=(FixTailer)source.readParcelable(FixTailer.class.getClassLoader());
      return ret;

   }
   @Override
public Object[] newArray(int size) 
   {
      return new TransferHKEXReqTBean[size];
   }
}

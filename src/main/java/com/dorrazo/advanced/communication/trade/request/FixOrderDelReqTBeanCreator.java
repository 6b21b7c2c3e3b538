package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Rebuilds a FixOrderDelReqTBean: head, the numbered tags, tag list, tailer.
 */
@SuppressWarnings("rawtypes")
final class FixOrderDelReqTBeanCreator implements Parcelable.Creator
{
   @Override
public Object createFromParcel(Parcel source)
   {
      FixOrderDelReqTBean ret = new FixOrderDelReqTBean();
      ret.head=(FixHead)source.readParcelable(FixHead.class.getClassLoader());
      // The tags are read strictly from tag1 through tag23, matching the bean's write order.
      // Inserting or reordering one shifts every later read onto the wrong field.
      ret.tag1=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag2=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag3=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag4=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag5=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag6=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag7=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag8=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag9=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag11=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag12=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag13=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag14=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag15=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag16=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag17=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag18=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag19=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag20=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag21=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag22=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag23=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      // The list is rebuilt from new FixTag objects after the twenty-three numbered tags, so it
      // does not reference those fields.
      ret.tags=source.createTypedArrayList(FixTag.CREATOR);
      // The tailer is read last, so it must be written last.
      ret.tailer=(FixTailer)source.readParcelable(FixTailer.class.getClassLoader());
      return ret;

   }
   @Override
public Object[] newArray(int size) 
   {
      return new FixOrderDelReqTBean[size];
   }
}

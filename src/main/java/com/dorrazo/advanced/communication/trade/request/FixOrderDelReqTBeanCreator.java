/*
 * Reconstructs a FixOrderDelReqTBean from a Parcel through the typed Parcelable.Creator, so
 * callers get the bean type without a cast. After the no-arg constructor runs, the head,
 * twenty-three numbered tag fields, the tag list and the tailer are overwritten with values read
 * positionally from the parcel.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

@SuppressWarnings("rawtypes")
final class FixOrderDelReqTBeanCreator implements Parcelable.Creator<FixOrderDelReqTBean> {
   @Override
public FixOrderDelReqTBean createFromParcel(Parcel source)
   {
      // The constructor's instances of the fields read below are discarded and replaced by the
      // parcel's. A default the constructor set survives only if the writer wrote that same value,
      // and a written null arrives as null.
      FixOrderDelReqTBean ret = new FixOrderDelReqTBean();
      ret.head=(FixHead)source.readParcelable(FixHead.class.getClassLoader());
      // The tags are read strictly from tag10908 through tag40051, matching the bean's write order.
      // Inserting or reordering one shifts every later read onto the wrong field.
      ret.tag10908=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10001=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10002=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10030=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10035=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10036=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10038=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10039=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10040=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10051=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10057=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10058=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      // The sequence is not sorted by number: tag10082 precedes tag10062, and tag20079 precedes
      // tag10471. Sorting these lines would therefore break decoding.
      ret.tag10082=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10062=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10063=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10085=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10359=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag20079=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10471=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10428=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag10552=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag16095=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      ret.tag40051=(FixTag)source.readParcelable(FixTag.class.getClassLoader());
      // The list arrives after all named tags and before the tailer. Its entries are new objects,
      // not the named fields just read.
      ret.tags=source.createTypedArrayList(FixTag.CREATOR);
      ret.tailer=(FixTailer)source.readParcelable(FixTailer.class.getClassLoader());
      return ret;

   }
   @Override
public FixOrderDelReqTBean[] newArray(int size) 
   {
      // The array comes back with all elements null until the caller fills them.
      return new FixOrderDelReqTBean[size];
   }
}

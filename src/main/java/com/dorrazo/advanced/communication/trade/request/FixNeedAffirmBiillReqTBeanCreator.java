/*
 * Unparcels a FixNeedAffirmBiillReqTBean by handing the Parcel to the bean's Parcel constructor,
 * which does all the reading, and builds typed arrays of the bean.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("rawtypes")
final class FixNeedAffirmBiillReqTBeanCreator implements Parcelable.Creator
{
   @Override
public Object createFromParcel(Parcel source)
   {
      return new FixNeedAffirmBiillReqTBean(source);
   }
   @Override
public Object[] newArray(int size) 
   {
      return new FixNeedAffirmBiillReqTBean[size];
   }


}

/*
 * Pairs an int index with a float value and writes the pair to a Parcel as one int followed by one
 * float.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicMiniBean
  implements Parcelable
{
  public static final Parcelable.Creator<DynamicMiniBean> CREATOR = new DynamicMiniBeanCreator();
  int index;
  float value;
  
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Both fields are primitives, so the copy shares nothing with the original and can be changed
   * freely.
   */
  public final DynamicMiniBean copy()
  {
    DynamicMiniBean bean = new DynamicMiniBean();
    bean.index = this.index;
    bean.value = this.value;
    return bean;
  }
  
  public final int getIndex()
  {
    return this.index;
  }
  
  public final float getValue()
  {
    return this.value;
  }
  
  public final void setIndex(int index)
  {
    this.index = index;
  }
  
  public final void setValue(float value)
  {
    this.value = value;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.index);
    parcel.writeFloat(this.value);
  }
}

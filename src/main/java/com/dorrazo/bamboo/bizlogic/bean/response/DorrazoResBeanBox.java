/*
 * Carries a list of DorrazoBean records behind the packet and body headers inherited from
 * BaseBean, and flattens both into an Android Parcel. The list starts empty, and callers fill it
 * in place through getBeans before the object is parcelled.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.DorrazoBean;

import java.util.ArrayList;

/**
 * Response container that holds a list of DorrazoBean entries after the common packet and body
 * headers.
 */
public class DorrazoResBeanBox
  extends BaseBean
  implements Parcelable
{
  public static final Parcelable.Creator<DorrazoResBeanBox> CREATOR = new DorrazoResBeanBoxCreator();
  ArrayList<DorrazoBean> beans = new ArrayList();
  
  public int describeContents()
  {
    return 0;
  }
  
  /**
   * Returns the backing list itself, so anything added to it is what writeToParcel sends.
   */
  public final ArrayList<DorrazoBean> getBeans()
  {
    return this.beans;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Nine header ints go out first, five from the packet header and four from the body header; a
    // reader has to take them back in this order before the typed list.
    parcel.writeInt(this.packetHeader.getMainType());
    parcel.writeInt(this.packetHeader.getSubType());
    parcel.writeInt(this.packetHeader.getLength());
    parcel.writeInt(this.packetHeader.getSequence());
    parcel.writeInt(this.packetHeader.getReserved());
    parcel.writeInt(this.bodyHeader.getRequestId());
    parcel.writeInt(this.bodyHeader.getVersion());
    parcel.writeInt(this.bodyHeader.getResult());
    parcel.writeInt(this.bodyHeader.getCount());
    parcel.writeTypedList(this.beans);
  }
}

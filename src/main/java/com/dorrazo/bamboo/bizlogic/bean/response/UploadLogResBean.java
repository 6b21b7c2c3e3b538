/*
 * Holds a log-upload reply and writes it to a Parcel: the shared packet and body headers, then an
 * optional log-type byte, then an enabled flag. Both values are set through setters, but only the
 * flag can be read back.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class UploadLogResBean
  extends BaseBean
  implements Parcelable
{
  public static final Parcelable.Creator<UploadLogResBean> CREATOR = new UploadLogResBeanCreator();
  private boolean enabled;
  private byte logType;
  
  public int describeContents()
  {
    return 0;
  }
  
  public final boolean isEnabled()
  {
    return this.enabled;
  }
  
  public final void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }
  
  public final void setLogType(byte logType)
  {
    this.logType = logType;
  }
  
  public void writeToParcel(Parcel parcel, int flags)
  {
    parcel.writeInt(this.packetHeader.getMainType());
    parcel.writeInt(this.packetHeader.getSubType());
    parcel.writeInt(this.packetHeader.getLength());
    parcel.writeInt(this.packetHeader.getSequence());
    parcel.writeInt(this.packetHeader.getReserved());
    parcel.writeInt(this.bodyHeader.getRequestId());
    parcel.writeInt(this.bodyHeader.getVersion());
    parcel.writeInt(this.bodyHeader.getResult());
    parcel.writeInt(this.bodyHeader.getCount());
    // the log type byte is only present for version 1
    if (this.bodyHeader.getVersion() == 1) {
      parcel.writeByte(this.logType);
    }
    // The flag goes out as a one-element boolean array, so the parcel holds the array length
    // before the value; with body version 2, for example, no byte is written and this array
    // follows the ninth header int directly.
    parcel.writeBooleanArray(new boolean[] { this.enabled });
  }
}

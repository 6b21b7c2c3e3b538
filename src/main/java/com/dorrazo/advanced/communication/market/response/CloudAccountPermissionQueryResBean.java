package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.trade.base.FixMessage;

public class CloudAccountPermissionQueryResBean extends FrameHeadPair
    implements Parcelable {

  private FixMessage fixMessage;

  public void setFixMessage(FixMessage fixMessage) {
    this.fixMessage = fixMessage;
  }

  public FixMessage getFixMessage() {
    return fixMessage;
  }

  /**
   * Describe the kinds of special objects contained in this Parcelable
   * instance's marshaled representation. For example, if the object will
   * include a file descriptor in the output of {@link #writeToParcel(Parcel,
   * int)}, the return value of this method must include the
   * {@link #CONTENTS_FILE_DESCRIPTOR} bit.
   *
   * @return a bitmask indicating the set of special object types marshalled
   * by the Parcelable.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Flatten this object in to a Parcel.
   *
   * @param dest The Parcel in which the object should be written.
   * @param flags Additional flags about how the object should be written.
   * May be 0 or {@link #PARCELABLE_WRITE_RETURN_VALUE}.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable((Parcelable) this.fixMessage, flags);
  }

  public CloudAccountPermissionQueryResBean() {
  }

  protected CloudAccountPermissionQueryResBean(Parcel in) {
    this.fixMessage = (FixMessage) in.readParcelable(FixMessage.class.getClassLoader());
  }

  public static final Parcelable.Creator<CloudAccountPermissionQueryResBean>
      CREATOR = new CloudAccountPermissionQueryResBeanCreator();
}

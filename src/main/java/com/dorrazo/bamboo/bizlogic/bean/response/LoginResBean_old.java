/*
 * Minimal login response holding only a user id and a user name. writeToParcel writes the five
 * packet-header ints and then the id and the name. CREATOR must read them back in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class LoginResBean_old
    extends BaseBean
    implements Parcelable
{
    /**
     * There are no accessors, so only code in this package sets or reads these package-private
     * fields.
     */
    int userId;
    String userName;
    public final static Parcelable.Creator<LoginResBean_old> CREATOR = new LoginResBeanOldCreator();

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(PacketHeader.getLength());
        parcel.writeInt(PacketHeader.getType());
        parcel.writeInt(PacketHeader.getSequence());
        parcel.writeInt(PacketHeader.getVersion());
        parcel.writeInt(PacketHeader.getFlag());
        parcel.writeInt(userId);
        // A null userName is written as a null marker and reads back as null.
        parcel.writeString(userName);
    }
}

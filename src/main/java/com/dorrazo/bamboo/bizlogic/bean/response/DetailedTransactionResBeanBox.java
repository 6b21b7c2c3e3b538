/*
 * Response holder for a list of detailed-transaction entries, using BaseBean's packet header and
 * extended header. writeToParcel writes five packet-header ints, four extended-header ints and
 * then the details list. CREATOR must read these values in the same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.DetailedTransactionBean;

import java.util.ArrayList;

public class DetailedTransactionResBeanBox
    extends BaseBean
    implements Parcelable
{
    /**
     * The list is created empty. getDetails returns this same list, so entries added through it
     * are the ones parcelled.
     */
    ArrayList<DetailedTransactionBean> details = new ArrayList();
    public final static Parcelable.Creator<DetailedTransactionResBeanBox> CREATOR = new DetailedTransactionResBeanBoxCreator();

    
    public final ArrayList<DetailedTransactionBean> getDetails() {
        return details;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Every header field is written as an int, giving a fixed nine-int prefix ahead of the
        // list.
        parcel.writeInt(PacketHeader.getLength());
        parcel.writeInt(PacketHeader.getType());
        parcel.writeInt(PacketHeader.getSequence());
        parcel.writeInt(PacketHeader.getVersion());
        parcel.writeInt(PacketHeader.getFlag());
        parcel.writeInt(extHeader.getTotalCount());
        parcel.writeInt(extHeader.getPageCount());
        parcel.writeInt(extHeader.getPageIndex());
        parcel.writeInt(extHeader.getItemCount());
        // writeTypedList writes a count and then each element's own parcel form. A null list is
        // written as -1.
        parcel.writeTypedList(details);
    }
}

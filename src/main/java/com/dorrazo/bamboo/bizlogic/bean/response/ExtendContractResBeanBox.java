/*
 * Response holder for a list of extended-contract entries, extending BaseBean for header data.
 * writeToParcel writes the five packet-header ints, the four extended-header ints and then the
 * list. CREATOR must read them back in that same sequence.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.ExtendContractBean;

import java.util.ArrayList;

public class ExtendContractResBeanBox
    extends BaseBean
    implements Parcelable
{
    /**
     * The list starts empty. The getter hands out this same list, so callers fill it directly.
     */
    ArrayList<ExtendContractBean> extendContracts = new ArrayList();
    public final static Parcelable.Creator<ExtendContractResBeanBox> CREATOR = new ExtendContractResBeanBoxCreator();

    
    public final ArrayList<ExtendContractBean> getExtendContracts() {
        return extendContracts;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This header block matches the other list boxes: length, type, sequence, version and
        // flag, followed by total, page count, page index and item count.
        parcel.writeInt(PacketHeader.getLength());
        parcel.writeInt(PacketHeader.getType());
        parcel.writeInt(PacketHeader.getSequence());
        parcel.writeInt(PacketHeader.getVersion());
        parcel.writeInt(PacketHeader.getFlag());
        parcel.writeInt(extHeader.getTotalCount());
        parcel.writeInt(extHeader.getPageCount());
        parcel.writeInt(extHeader.getPageIndex());
        parcel.writeInt(extHeader.getItemCount());
        // The element count is written first and then each entry's own parcel output, so the
        // reader knows how many entries follow.
        parcel.writeTypedList(extendContracts);
    }
}

/*
 * Response holder for a list of contract entries, extending BaseBean for its packet and extended
 * headers. writeToParcel sends nine header ints followed by the contracts as a typed list. CREATOR
 * must read them back in that layout.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.ContractBean;

import java.util.ArrayList;

public class ContractResBeanBox
    extends BaseBean
    implements Parcelable
{
    public final static Parcelable.Creator<ContractResBeanBox> CREATOR = new ContractResBeanBoxCreator();
    /**
     * The list starts empty, and the getter exposes this same list so callers can fill it in
     * place.
     */
    ArrayList<ContractBean> contracts = new ArrayList();

    
    public final ArrayList<ContractBean> getContracts() {
        return contracts;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Packet header: length, type, sequence, version, flag.
        parcel.writeInt(PacketHeader.getLength());
        parcel.writeInt(PacketHeader.getType());
        parcel.writeInt(PacketHeader.getSequence());
        parcel.writeInt(PacketHeader.getVersion());
        parcel.writeInt(PacketHeader.getFlag());
        // Extended header paging values: total count, page count, page index, item count.
        parcel.writeInt(extHeader.getTotalCount());
        parcel.writeInt(extHeader.getPageCount());
        parcel.writeInt(extHeader.getPageIndex());
        parcel.writeInt(extHeader.getItemCount());
        // Each contract is written through its own writeToParcel, after a leading element count.
        parcel.writeTypedList(contracts);
    }
}

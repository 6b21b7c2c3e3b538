/*
 * Response holder for a list of back-server address entries. It inherits the packet header and
 * extended header from BaseBean. writeToParcel writes five packet-header ints, then four
 * extended-header ints, then the typed list, and CREATOR must consume those values in that same
 * sequence.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.BackServerIpBean;

import java.util.ArrayList;

public class BackServerResBeanBox
    extends BaseBean
    implements Parcelable
{
    /**
     * This list is created empty at construction. The getter returns this same list, so callers
     * add entries to it directly.
     */
    ArrayList<BackServerIpBean> backServerIps = new ArrayList();
    public final static Parcelable.Creator<BackServerResBeanBox> CREATOR = new BackServerResBeanBoxCreator();

    
    public final ArrayList<BackServerIpBean> getBackServerIps() {
        return backServerIps;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // These are the five packet-header ints shared by every header-carrying box here: length,
        // type, sequence, version and flag.
        parcel.writeInt(PacketHeader.getLength());
        parcel.writeInt(PacketHeader.getType());
        parcel.writeInt(PacketHeader.getSequence());
        parcel.writeInt(PacketHeader.getVersion());
        parcel.writeInt(PacketHeader.getFlag());
        // Next come the four paging counts: total, page count, page index and item count.
        parcel.writeInt(extHeader.getTotalCount());
        parcel.writeInt(extHeader.getPageCount());
        parcel.writeInt(extHeader.getPageIndex());
        parcel.writeInt(extHeader.getItemCount());
        // writeTypedList writes the element count and then each element's own writeToParcel
        // output. A null list would be written as a count of -1.
        parcel.writeTypedList(backServerIps);
    }
}

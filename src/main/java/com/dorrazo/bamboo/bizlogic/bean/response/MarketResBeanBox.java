/*
 * Response holder for a list of market entries, extending BaseBean for its packet header and
 * extended header. writeToParcel writes nine header ints followed by the markets list. CREATOR
 * must read that same layout.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.MarketBean;

import java.util.ArrayList;

public class MarketResBeanBox
    extends BaseBean
    implements Parcelable
{
    /**
     * The list starts empty. getMarkets returns this same list, so callers fill it directly.
     */
    ArrayList<MarketBean> markets = new ArrayList();
    public final static Parcelable.Creator<MarketResBeanBox> CREATOR = new MarketResBeanBoxCreator();

    
    public final ArrayList<MarketBean> getMarkets() {
        return markets;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Packet header ints: length, type, sequence, version, flag.
        parcel.writeInt(PacketHeader.getLength());
        parcel.writeInt(PacketHeader.getType());
        parcel.writeInt(PacketHeader.getSequence());
        parcel.writeInt(PacketHeader.getVersion());
        parcel.writeInt(PacketHeader.getFlag());
        // Extended-header paging ints: total, page count, page index, item count.
        parcel.writeInt(extHeader.getTotalCount());
        parcel.writeInt(extHeader.getPageCount());
        parcel.writeInt(extHeader.getPageIndex());
        parcel.writeInt(extHeader.getItemCount());
        // The list is written as a count and then each market's own parcel data.
        parcel.writeTypedList(markets);
    }
}

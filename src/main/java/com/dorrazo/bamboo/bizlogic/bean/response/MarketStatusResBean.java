/*
 * Market status response: a market type, a market state and a list of per-item status entries, on
 * top of BaseBean's headers. writeToParcel writes the nine header ints, then the two market ints,
 * then the status list. CREATOR must read the values in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.StatusBean;

import java.util.ArrayList;

public class MarketStatusResBean
    extends BaseBean
    implements Parcelable
{
    /**
     * marketState has a setter but no getter here, so it is readable only through package access
     * or after the parcel is read back.
     */
    int marketType;
    int marketState;
    /**
     * The list starts empty. getStatuses returns this same list, so entries added by callers are
     * parcelled.
     */
    ArrayList<StatusBean> statuses = new ArrayList();
    public final static Parcelable.Creator<MarketStatusResBean> CREATOR = new MarketStatusResBeanCreator();

    
    public final int getMarketType() {
        return marketType;
    }

    
    public final void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    
    public final void setMarketState(int marketState) {
        this.marketState = marketState;
    }

    
    public final ArrayList<StatusBean> getStatuses() {
        return statuses;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The full nine-int header comes before any body field, matching the layout of the list
        // boxes.
        parcel.writeInt(PacketHeader.getLength());
        parcel.writeInt(PacketHeader.getType());
        parcel.writeInt(PacketHeader.getSequence());
        parcel.writeInt(PacketHeader.getVersion());
        parcel.writeInt(PacketHeader.getFlag());
        parcel.writeInt(extHeader.getTotalCount());
        parcel.writeInt(extHeader.getPageCount());
        parcel.writeInt(extHeader.getPageIndex());
        parcel.writeInt(extHeader.getItemCount());
        // The two scalar market fields sit between the header and the list. Both must be read
        // before the reader reaches the list's element count.
        parcel.writeInt(marketType);
        parcel.writeInt(marketState);
        // writeTypedList writes the count and then each status entry. A null list would be written
        // as -1.
        parcel.writeTypedList(statuses);
    }
}

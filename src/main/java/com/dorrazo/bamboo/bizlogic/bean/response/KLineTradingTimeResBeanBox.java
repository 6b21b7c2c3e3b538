/*
 * Response holder for a list of K-line trading-time entries, using BaseBean's packet header and
 * extended header. writeToParcel writes the five packet-header ints, the four paging ints and then
 * the trading-time list. CREATOR must read them in the same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.KLineTradingTimeBean;

import java.util.ArrayList;

public class KLineTradingTimeResBeanBox
    extends BaseBean
    implements Parcelable
{
    /**
     * The list is created empty. The getter gives callers this same list so they can add entries
     * in place.
     */
    ArrayList<KLineTradingTimeBean> tradingTimes = new ArrayList();
    public final static Parcelable.Creator<KLineTradingTimeResBeanBox> CREATOR = new KLineTradingTimeResBeanBoxCreator();

    
    public final ArrayList<KLineTradingTimeBean> getTradingTimes() {
        return tradingTimes;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Writing the fixed nine-int header before the list lets the reader take every header
        // value before the variable-length part.
        parcel.writeInt(PacketHeader.getLength());
        parcel.writeInt(PacketHeader.getType());
        parcel.writeInt(PacketHeader.getSequence());
        parcel.writeInt(PacketHeader.getVersion());
        parcel.writeInt(PacketHeader.getFlag());
        parcel.writeInt(extHeader.getTotalCount());
        parcel.writeInt(extHeader.getPageCount());
        parcel.writeInt(extHeader.getPageIndex());
        parcel.writeInt(extHeader.getItemCount());
        // writeTypedList writes the element count and then each element. A null list would be
        // written as -1.
        parcel.writeTypedList(tradingTimes);
    }
}

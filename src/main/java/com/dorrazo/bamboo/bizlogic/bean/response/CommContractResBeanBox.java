/*
 * Response holder for a list of quote entries, built on BaseBean's packet and extended headers.
 * Unlike most boxes here it has a setter that replaces the whole list. writeToParcel emits five
 * packet-header ints, four paging ints and then the quotes, which is the order CREATOR must read.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.QuoteBean;

import java.util.ArrayList;

public class CommContractResBeanBox
    extends BaseBean
    implements Parcelable
{
    /**
     * The list starts empty. getQuotes returns it directly, so both adding to it and replacing it
     * through setQuotes change what gets parcelled.
     */
    ArrayList<QuoteBean> quotes = new ArrayList();
    public final static Parcelable.Creator<CommContractResBeanBox> CREATOR = new CommContractResBeanBoxCreator();

    
    public final ArrayList<QuoteBean> getQuotes() {
        return quotes;
    }

    
    /**
     * The list is stored as given, not copied, so later changes the caller makes to it still show
     * up here. If null is passed, writeTypedList records a null list.
     */
    public final void setQuotes(ArrayList<QuoteBean> quotes) {
        this.quotes = quotes;
    }

    
    @Override
    public int describeContents() {
        return  0;
    }

    
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The nine header ints come first and in this order, so the reader can take the header
        // before it reaches the variable-length list.
        parcel.writeInt(PacketHeader.getLength());
        parcel.writeInt(PacketHeader.getType());
        parcel.writeInt(PacketHeader.getSequence());
        parcel.writeInt(PacketHeader.getVersion());
        parcel.writeInt(PacketHeader.getFlag());
        parcel.writeInt(extHeader.getTotalCount());
        parcel.writeInt(extHeader.getPageCount());
        parcel.writeInt(extHeader.getPageIndex());
        parcel.writeInt(extHeader.getItemCount());
        parcel.writeTypedList(quotes);
    }
}

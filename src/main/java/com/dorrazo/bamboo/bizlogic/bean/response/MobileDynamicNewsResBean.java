/*
 * Response holder for dynamic news: a news total and a list of news caption entries, on top of
 * BaseBean's headers. writeToParcel writes the nine header ints, then newsTotal, then the captions
 * list. CREATOR must follow that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.MobileNewsCaptionBeanJson;

import java.util.ArrayList;

public class MobileDynamicNewsResBean
    extends BaseBean
    implements Parcelable
{
    /**
     * newsTotal is a separate field from the extended header's total count. Both are written, with
     * the header count first.
     */
    int newsTotal;
    /**
     * The list starts empty. getNewsCaptions returns this same list without locking, so callers
     * fill it in place.
     */
    ArrayList<MobileNewsCaptionBeanJson> newsCaptions = new ArrayList();
    public final static Parcelable.Creator<MobileDynamicNewsResBean> CREATOR = new MobileDynamicNewsResBeanCreator();

    
    public final ArrayList<MobileNewsCaptionBeanJson> getNewsCaptions() {
        return newsCaptions;
    }

    
    /**
     * The newsTotal accessors synchronize on this bean, so a value set on one thread is seen by a
     * get on another. writeToParcel reads the field directly, without taking that lock.
     */
    public final synchronized int getNewsTotal() {
        return newsTotal;
    }

    
    public final synchronized void setNewsTotal(int newsTotal) {
        this.newsTotal = newsTotal;
    }

    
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
        // These are the extended-header paging ints; they come before the body's own newsTotal.
        parcel.writeInt(extHeader.getTotalCount());
        parcel.writeInt(extHeader.getPageCount());
        parcel.writeInt(extHeader.getPageIndex());
        parcel.writeInt(extHeader.getItemCount());
        parcel.writeInt(newsTotal);
        // The captions are written last, as a count followed by each entry's parcel data.
        parcel.writeTypedList(newsCaptions);
    }
}

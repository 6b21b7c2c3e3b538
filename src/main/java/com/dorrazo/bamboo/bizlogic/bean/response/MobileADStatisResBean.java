/*
 * Reports a single count of ad impressions. writeToParcel writes the five packet-header ints
 * followed by that count, with no extended-header values. CREATOR must read six ints in that
 * order.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

public class MobileADStatisResBean
    extends BaseBean
    implements Parcelable
{
    /**
     * impressionCount defaults to 0 and is parcelled as is when setImpressionCount has not been
     * called.
     */
    int impressionCount;
    public final static Parcelable.Creator<MobileADStatisResBean> CREATOR = new MobileADStatisResBeanCreator();

    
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
        // The count is the only body value, written as a plain int after the five header ints.
        parcel.writeInt(impressionCount);
    }

    
    public final int getImpressionCount() {
        return impressionCount;
    }

    
    public final void setImpressionCount(int impressionCount) {
        this.impressionCount = impressionCount;
    }
}

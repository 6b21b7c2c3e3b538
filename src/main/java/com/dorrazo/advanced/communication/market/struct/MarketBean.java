/*
 * A Parcelable holding one market's type and a fixed-size array of status entries, of which
 * statusCount are counted as valid.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class MarketBean implements Parcelable {

    public static final Creator<MarketBean> CREATOR = new MarketBeanCreator();

    int marketType = -1;

    int statusCount;// 交易状态有效个数

    /**
     * The twenty slots start null. writeTypedArray writes the array length and a null marker for
     * each empty slot, so every slot is sent whatever statusCount is.
     */
    MarketStatusBean[] statuses = new MarketStatusBean[20];


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(marketType);
        dest.writeInt(statusCount);
        dest.writeTypedArray(statuses, 0);
    }

    public int getStatusCount() {
        return statusCount;
    }

    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }

    public void setStatusCount(int statusCount) {
        this.statusCount = statusCount;
    }

    public MarketStatusBean[] getStatuses() {
        return statuses;
    }

    public void setStatuses(MarketStatusBean[] statuses) {
        this.statuses = statuses;
    }

    @Override
    public int describeContents() {
        return 0;
    }

}

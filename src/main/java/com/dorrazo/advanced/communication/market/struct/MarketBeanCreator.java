package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class MarketBeanCreator implements Parcelable.Creator {
    MarketBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        MarketBean bean = new MarketBean();
        bean.marketType = source.readInt();
        bean.statusCount = source.readInt();
        // statusCount is read first, but the array length comes from the written statuses array,
        // which is created at that length.
        bean.statuses = source.createTypedArray(MarketStatusBean.CREATOR);
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new MarketBean[size];
    }
}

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
        // statusCount is read first, but the array length comes from the bean's own statuses
        // array. That array must already match the written length or the read fails.
        source.readTypedArray(bean.statuses, MarketStatusBean.CREATOR);
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new MarketBean[size];
    }
}

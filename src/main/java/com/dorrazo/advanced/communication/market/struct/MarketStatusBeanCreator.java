/*
 * Rebuilds a MarketStatusBean from a Parcel by reading two ints, code and then state, in the order
 * the write side must use.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class MarketStatusBeanCreator implements Parcelable.Creator {
    MarketStatusBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        MarketStatusBean bean = new MarketStatusBean();
        bean.code = source.readInt();
        bean.state = source.readInt();
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new MarketStatusBean[size];
    }
}

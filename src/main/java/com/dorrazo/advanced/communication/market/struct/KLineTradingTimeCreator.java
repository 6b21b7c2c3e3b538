/*
 * Rebuilds a KLineTradingTimeBean from a Parcel. It reads an int time, then eight floats from open
 * through scale, then an int byHaveNews, in the order the write side must use.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class KLineTradingTimeCreator implements Parcelable.Creator {
    KLineTradingTimeCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        KLineTradingTimeBean bean = new KLineTradingTimeBean();
        bean.time = source.readInt();
        bean.open = source.readFloat();
        bean.close = source.readFloat();
        bean.high = source.readFloat();
        bean.low = source.readFloat();
        bean.avPrice = source.readFloat();
        bean.opI = source.readFloat();
        bean.volume = source.readFloat();
        bean.scale = source.readFloat();
        bean.byHaveNews = source.readInt();
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new KLineTradingTimeBean[size];
    }
}

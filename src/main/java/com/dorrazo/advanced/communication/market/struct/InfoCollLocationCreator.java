/*
 * Rebuilds an InfoCollLocationJsonBean from a Parcel by reading longitude and then latitude, both
 * as strings, so the write side must use that order.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoCollLocationCreator implements Parcelable.Creator {
    InfoCollLocationCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        InfoCollLocationJsonBean bean = new InfoCollLocationJsonBean();
        bean.longitude = source.readString();
        bean.latitude = source.readString();
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new InfoCollLocationJsonBean[size];
    }
}

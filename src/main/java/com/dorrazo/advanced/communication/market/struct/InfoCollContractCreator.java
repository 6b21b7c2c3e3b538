/*
 * Rebuilds an InfoCollContractJsonBean from a Parcel by reading marketId and then fcode as
 * strings. The write side must use the same order.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class InfoCollContractCreator implements Parcelable.Creator {
    InfoCollContractCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        InfoCollContractJsonBean bean = new InfoCollContractJsonBean();
        bean.marketId = source.readString();
        bean.fcode = source.readString();
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new InfoCollContractJsonBean[size];
    }
}

/*
 * Rebuilds a MarketStatusSubSCR from a Parcel: an int contract id, a string contract code, then
 * one byte for the state flag.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class MarketStatusSubCreator implements Parcelable.Creator {
    MarketStatusSubCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        MarketStatusSubSCR bean = new MarketStatusSubSCR();
        bean.contractId = source.readInt();
        bean.contractCode = source.readString();
        // The signed byte widens to char, so byte values 0 to 127 keep their code, while a
        // negative byte such as -1 becomes 0xFFFF.
        bean.stateFlag = (char) source.readByte();
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new MarketStatusSubSCR[size];
    }
}

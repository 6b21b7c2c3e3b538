package com.dorrazo.advanced.communication.trade.base;

import android.os.Parcel;
import android.os.Parcelable;

final class FixTailerCreator implements Parcelable.Creator {
    FixTailerCreator() {
    }

    /**
     * Reads the checksum, the sending time and then the tags list, in the same order
     * FixTailer.writeToParcel writes them.
     */
    public FixTailer createFromParcel(Parcel source) {
        FixTailer group = new FixTailer();
        group.checksum = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        group.sendingTime = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        group.tags = source.createTypedArrayList(FixTag.CREATOR);
        return group;
    }

    public FixTailer[] newArray(int size) {
        return new FixTailer[size];
    }
}

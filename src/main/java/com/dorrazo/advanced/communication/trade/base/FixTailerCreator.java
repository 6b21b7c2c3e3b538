package com.dorrazo.advanced.communication.trade.base;

import android.os.Parcel;
import android.os.Parcelable;

final class FixTailerCreator implements Parcelable.Creator {
    FixTailerCreator() {
    }

    /**
     * Reads the checksum, the sending time and then the tags list, in the same order
     * FixTailer.writeToParcel writes them. The values go into the constructor's tags, which are
     * also the entries of its list, so the list that was written is read and not kept.
     */
    public FixTailer createFromParcel(Parcel source) {
        FixTailer group = new FixTailer();
        group.checksum.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
        group.sendingTime.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
        source.createTypedArrayList(FixTag.CREATOR);
        return group;
    }

    public FixTailer[] newArray(int size) {
        return new FixTailer[size];
    }
}

/*
 * Rebuilds a FixTag from a parcel, reading tag number, value, type and required flag in
 * FixTag.writeToParcel's order.
 */
package com.dorrazo.advanced.communication.trade.base;

import android.os.Parcel;
import android.os.Parcelable;

final class FixTagCreator implements Parcelable.Creator {
    FixTagCreator() {
    }

    public FixTag createFromParcel(Parcel source) {
        FixTag myFixTag = new FixTag();
        myFixTag.setTagNumber(source.readString());
        myFixTag.setValue(source.readString());
        myFixTag.setType(source.readString());
        boolean required = false;
        // Any nonzero byte means required; the writer uses 1 and 0.
        if (source.readByte() != (byte) 0) {
            required = true;
        }
        myFixTag.setRequired(required);
        return myFixTag;
    }

    public FixTag[] newArray(int size) {
        return new FixTag[size];
    }
}

/*
 * Parcelable creator that rebuilds TitleBoardView.MsgItemStruct objects from a Parcel and
 * allocates arrays of them.
 */
package com.dorrazo.advanced.drawchart.kline;

import android.os.Parcel;
import android.os.Parcelable;

final class MsgItemStructCreator implements Parcelable.Creator {
    MsgItemStructCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        TitleBoardView.MsgItemStruct struct = new TitleBoardView.MsgItemStruct();
        // Fields are read as name, value, color, weight; the writing side must use the same order
        // and types.
        struct.name = parcel.readString();
        struct.value = parcel.readString();
        struct.color = parcel.readInt();
        struct.weight = parcel.readInt();
        return struct;
    }

    @Override
    public Object[] newArray(int size) {
        return new TitleBoardView.MsgItemStruct[size];
    }
}

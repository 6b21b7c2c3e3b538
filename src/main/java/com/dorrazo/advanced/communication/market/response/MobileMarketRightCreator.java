/*
 * Rebuilds a MobileMarketRight from a Parcel by reading the frame head, a 256-int array into
 * levels, a 13-int array into flags, and then title.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class MobileMarketRightCreator implements Parcelable.Creator {
    public MobileMarketRightCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        MobileMarketRight right = new MobileMarketRight();
        right.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
        int[] values = new int[256];
        // readIntArray throws when the written array length differs from the length of the array
        // passed in, so the writer must write exactly these lengths.
        parcel.readIntArray(values);
        right.levels = values;
        values = new int[13];
        parcel.readIntArray(values);
        right.flags = values;
        right.title = parcel.readString();
        return right;
    }

    public Object[] newArray(int size) {
        return new MobileMarketRight[size];
    }
}

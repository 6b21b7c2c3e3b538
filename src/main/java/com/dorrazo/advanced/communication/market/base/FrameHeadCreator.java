/*
 * Rebuilds a FrameHead from a Parcel by reading its five ints in the order FrameHead.writeToParcel
 * writes them, assigning the package-private fields directly.
 */
package com.dorrazo.advanced.communication.market.base;

import android.os.Parcel;
import android.os.Parcelable;

final class FrameHeadCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        FrameHead frameHead = new FrameHead();
        frameHead.magic = in.readInt();
        frameHead.type = in.readInt();
        frameHead.status = in.readInt();
        frameHead.length = in.readInt();
        frameHead.sequence = in.readInt();
        return frameHead;
    }

    @Override
    public Object[] newArray(int size) {
        // Used by Parcel for typed arrays; the entries start null.
        return new FrameHead[size];
    }
}

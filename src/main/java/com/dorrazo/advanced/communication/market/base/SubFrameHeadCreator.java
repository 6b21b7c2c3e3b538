package com.dorrazo.advanced.communication.market.base;

import android.os.Parcel;
import android.os.Parcelable;

final class SubFrameHeadCreator implements Parcelable.Creator{
        @Override
        public Object createFromParcel(Parcel in) {
            // Reads four ints: type, status, length, sequence. No magic is read, and the writer
            // must use the same order.
            SubFrameHead frameHead = new SubFrameHead();
            frameHead.type = in.readInt();
            frameHead.status = in.readInt();
            frameHead.length = in.readInt();
            frameHead.sequence = in.readInt();
            return frameHead;
        }

        @Override
        public Object[] newArray(int size) {
            return new SubFrameHead[size];
        }
}

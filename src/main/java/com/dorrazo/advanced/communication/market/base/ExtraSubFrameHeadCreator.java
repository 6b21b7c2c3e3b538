/*
 * Rebuilds an ExtraSubFrameHead from a Parcel, reading values in exactly the order
 * ExtraSubFrameHead.writeToParcel writes them.
 */
package com.dorrazo.advanced.communication.market.base;

import android.os.Parcel;
import android.os.Parcelable;

final class ExtraSubFrameHeadCreator implements Parcelable.Creator{
        @Override
        public Object createFromParcel(Parcel in) {
            ExtraSubFrameHead frameHead = new ExtraSubFrameHead();
            frameHead.setSessionId(in.readInt());
            frameHead.setChannel(in.readInt());
            frameHead.setSubCommand(in.readInt());
            frameHead.setSequence(in.readInt());
            // Direct field access works because both classes share this package.
            frameHead.extraInt = in.readInt();
            frameHead.extraByte = in.readByte();
            frameHead.extraLong = in.readLong();
            // Fills the preallocated 17-byte array in place; Parcel throws if the written array
            // had a different length.
            in.readByteArray(frameHead.extraBytes);
            return frameHead;
        }

        @Override
        public Object[] newArray(int size) {
            return new ExtraSubFrameHead[size];
        }
}

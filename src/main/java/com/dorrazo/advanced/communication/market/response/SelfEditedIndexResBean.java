/*
 * Wraps a raw byte array behind both frame heads and writes it after the nine head ints.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class SelfEditedIndexResBean extends FrameHeadPair implements Parcelable {
    /**
     * getData returns and setData stores this array itself, not a copy, so later changes to it
     * show in the next write.
     */
    byte[] data;

    public static final Parcelable.Creator<SelfEditedIndexResBean> CREATOR = new SelfEditedIndexResBeanCreator();

    public byte[] getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        // writeByteArray puts the length before the bytes, and a null array is written as a null
        // marker that createByteArray reads back as null.
        dest.writeByteArray(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setData(byte[] data) {
        this.data = data;
    }
}

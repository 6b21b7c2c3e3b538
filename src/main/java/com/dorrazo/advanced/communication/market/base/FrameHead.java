/*
 * Holds five int header values for a frame (magic, type, status, length and sequence) and parcels
 * them in that order. FrameHeadCreator reads them back in the same order.
 */
package com.dorrazo.advanced.communication.market.base;

import android.os.Parcel;
import android.os.Parcelable;

public class FrameHead implements Parcelable {
    /**
     * Leaves every field 0; FrameHeadCreator then assigns each field from the parcel.
     */
    public FrameHead() {

    }

    int magic;      // 1 format
    int type;        // 2 FC command
    int status;     // 3 error code
    int length;     // 4 frame length
    int sequence;   // 5 Sequence number
    /**
     * Stamps a fixed magic value and a zero status; only type, length and sequence come from the
     * caller.
     */
    public FrameHead(int type, int length, int sequence) {
        magic = 27706;
        status = 0;
        this.type = type;
        this.length = length;
        this.sequence = sequence;
    }

    public int getMagic() {
        return magic;
    }

    public void setMagic(int magic) {
        this.magic = magic;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // FrameHeadCreator reads the values in this order, so changing one side breaks the round
        // trip.
        dest.writeInt(magic);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeInt(length);
        dest.writeInt(sequence);
    }

    /**
     * Android finds the creator through this public static final field named CREATOR.
     */
    public static final Parcelable.Creator<FrameHead> CREATOR
            = new FrameHeadCreator();
}

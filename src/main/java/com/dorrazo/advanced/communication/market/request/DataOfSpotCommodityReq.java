/*
 * Carries a spot-commodity data request: a serial, flags, a count, a fixed 24-byte buffer and an
 * int array of values, plus a frame head and an extended sub-head. Unlike the beans nearby,
 * writeToParcel nests both heads as Parcelables after the body. The protected Parcel constructor
 * reads every field back in that exact order. CREATOR's DataOfSpotCommodityReqCreator is the
 * public entry for rebuilding.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.ExtraSubFrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class DataOfSpotCommodityReq extends FrameHeadPair implements Parcelable {

    public static final Creator<DataOfSpotCommodityReq> CREATOR = new DataOfSpotCommodityReqCreator();

    private long serial;
    private int flags;
    private int count;
    /**
     * Always allocated at 24 bytes and not set by the constructor, so it is written as zeros
     * unless a caller fills the array returned by getBuffer.
     */
    private byte[] buffer = new byte[24];
    private int[] values;

    public byte[] getBuffer() {
        return buffer;
    }

    public int[] getValues() {
        return values;
    }

    public int getCount() {
        return count;
    }

    public long getSerial() {
        return serial;
    }

    public int getFlags() {
        return flags;
    }

    public DataOfSpotCommodityReq(int nameID, long serial,int flags, int count, int[] values) {
        this.serial = serial;
        this.values = values;
        this.count = count;
        this.flags = flags;
        // Length is 64 plus two per value; with five values the header length is 74. A null values
        // array throws a NullPointerException here.
        super.frameHead = new FrameHead(609, 191, 64 + values.length * 2);
        // An ExtraSubFrameHead fills the subFrameHead slot, carrying the name ID and zeroed
        // remaining fields.
        super.subFrameHead = new ExtraSubFrameHead(nameID,0,0,0,0,(byte)0,0L);
    }



    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(this.serial);
        parcel.writeInt(this.flags);
        parcel.writeInt(this.count);
        parcel.writeByteArray(this.buffer);
        parcel.writeIntArray(this.values);
        // Heads go after the body here, the reverse of the other beans; the reading constructor
        // mirrors this order.
        parcel.writeParcelable(super.frameHead,i);
        parcel.writeParcelable(super.subFrameHead, i);
    }

    protected DataOfSpotCommodityReq(Parcel in) {
        this.serial = in.readLong();
        this.flags = in.readInt();
        this.count = in.readInt();
        this.buffer = in.createByteArray();
        this.values = in.createIntArray();
        super.frameHead = (FrameHead) in.readParcelable(FrameHead.class.getClassLoader());
        super.subFrameHead = (SubFrameHead) in.readParcelable(SubFrameHead.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }



}

/*
 * Extends SubFrameHead with an extra int, byte, long and a 17-byte array. writeToParcel writes
 * four inherited values and then these extras, and ExtraSubFrameHeadCreator reads them back in the
 * same order.
 */
package com.dorrazo.advanced.communication.market.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class ExtraSubFrameHead extends SubFrameHead {
    int extraInt;//额外的int
    byte extraByte;//额外的byte
    long extraLong;//额外的long
    /**
     * Preallocated at 17 bytes because the creator fills it with readByteArray, which needs the
     * parceled array to have that same length.
     */
    byte[] extraBytes = new byte[17];
    /**
     * type, status, length and sequence go to SubFrameHead; the three extras are stored here, and
     * extraBytes keeps its zeroed array.
     */
    public ExtraSubFrameHead(int type, int status, int length, int sequence,int extraI,byte extraB,long extraL) {
        super(type, status, length, sequence);
        extraInt = extraI;
        extraByte = extraB;
        extraLong = extraL;
    }
    /**
     * No-argument form used by ExtraSubFrameHeadCreator, which then sets each field itself.
     */
    public ExtraSubFrameHead() {

    }

    public int getExtraInt() {
        return extraInt;
    }

    public void setExtraInt(int extraInt) {
        this.extraInt = extraInt;
    }

    public byte getExtraByte() {
        return extraByte;
    }

    public void setExtraByte(byte extraByte) {
        this.extraByte = extraByte;
    }

    public long getExtraLong() {
        return extraLong;
    }

    public void setExtraLong(long extraLong) {
        this.extraLong = extraLong;
    }

    public byte[] getExtraBytes() {
        return extraBytes;
    }

    public void setExtraBytes(byte[] extraBytes) {
        this.extraBytes = extraBytes;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with ExtraSubFrameHeadCreator: session id, channel,
        // sub-command, sequence, then the extras.
        dest.writeInt(getSessionId());
        dest.writeInt(getChannel());
        dest.writeInt(getSubCommand());
        dest.writeInt(getSequence());
        dest.writeInt(extraInt);
        dest.writeByte(extraByte);
        dest.writeLong(extraLong);
        dest.writeByteArray(extraBytes);
    }

    /**
     * Android finds the creator through this public static final field named CREATOR.
     */
    public static final Parcelable.Creator<ExtraSubFrameHead> CREATOR
            = new ExtraSubFrameHeadCreator();
}

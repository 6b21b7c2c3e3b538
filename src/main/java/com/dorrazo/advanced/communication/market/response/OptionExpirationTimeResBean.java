/*
 * Carries an option expiration-time reply whose only payload is a one-byte expirationCode, written
 * after the frame head and the sub-frame head.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class OptionExpirationTimeResBean extends FrameHeadPair implements Parcelable {

    public static final Creator<OptionExpirationTimeResBean> CREATOR = new OptionExpirationTimeResBeanCreator();

    private byte expirationCode;

    public byte getExpirationCode() {
        return expirationCode;
    }

    @Override
    public String toString() {
        return "AddressChange:";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(super.frameHead.getMagic());
        dest.writeInt(super.frameHead.getType());
        dest.writeInt(super.frameHead.getStatus());
        dest.writeInt(super.frameHead.getLength());
        dest.writeInt(super.frameHead.getSequence());
        dest.writeInt(this.subFrameHead.getSessionId());
        dest.writeInt(this.subFrameHead.getChannel());
        dest.writeInt(this.subFrameHead.getSubCommand());
        dest.writeInt(this.subFrameHead.getSequence());
        // writeByte still fills a four-byte slot in a Parcel, so the reader must call readByte to
        // get a byte back; a code of -1 comes back as -1 because it is widened on write and
        // narrowed on read.
        dest.writeByte(this.expirationCode);
    }

    public void setExpirationCode(byte mExpirationCode) {
        this.expirationCode = mExpirationCode;
    }
}

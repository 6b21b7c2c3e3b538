/*
 * Carries an option expiration reply holding a single message string, written after the frame head
 * and sub-frame head; toString shows only that message.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class OptionExpirationResBean extends FrameHeadPair implements Parcelable {

    public static final Creator<OptionExpirationResBean> CREATOR = new OptionExpirationResBeanCreator();

    private String message;

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // For a message of "due" this returns Message:due, and a null message gives Message:null.
        StringBuilder bu = new StringBuilder("Message:");
        bu.append(this.message);

        return bu.toString();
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
        // The message is the last value in the parcel and may be null, which Parcel encodes so
        // that the reader gets null back.
        dest.writeString(this.message);
    }

    public void setMessage(String mMessage) {
        this.message = mMessage;
    }
}

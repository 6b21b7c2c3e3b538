/*
 * Holds a net statistics reply, a flag and a message, behind the frame head, and writes the frame
 * head as five ints followed by the flag and the message.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class ReturnNetStatisticsResBean extends FrameHeadPair implements Parcelable {
    int flag;
    String msg;

    public static final Parcelable.Creator<ReturnNetStatisticsResBean> CREATOR = new ReturnNetStatisticsResBeanCreator();

    public int getFlag() {
        return flag;
    }

    @Override
    public String toString() {
        return "ReturnNetStatisticsResBean{" +
                "flag=" + flag +
                ", msg='" + msg + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the frame head is written and the sub frame head is left out, so a reader must go
        // straight from the five head ints to the flag.
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        dest.writeInt(flag);
        dest.writeString(msg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

/*
 * Carries a reply holding one long, maxOptionId, after the frame head and sub-frame head, and
 * writes those nine ints followed by the long to a Parcel.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class NoticeMaxOptIDResBean extends FrameHeadPair implements Parcelable {

    public static final Parcelable.Creator<NoticeMaxOptIDResBean> CREATOR = new NoticeMaxOptIDResBeanCreator();


    private long maxOptionId;

    @Override
    public int describeContents() {
        return 0;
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
        // writeLong takes eight bytes, so the reader must call readLong here; readInt would return
        // only part of the value.
        dest.writeLong(this.maxOptionId);
    }

    public void setMaxOptionId(long maxOptionId) {
        this.maxOptionId = maxOptionId;
    }

    public long getMaxOptionId()
    {
        return maxOptionId;
    }
}

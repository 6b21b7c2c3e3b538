/*
 * Holds a notice deletion reply behind both heads, and writes nine head ints, then the notice id
 * as a long and the notice type as an int.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class ReturnNoticeDeleteBean extends FrameHeadPair implements Parcelable {
    /**
     * These are private, so code outside this class, such as its creator, can set them only
     * through the setters.
     */
    private long noticeId;
    private int noticeType;

    public static final Parcelable.Creator<ReturnNoticeDeleteBean> CREATOR = new ReturnNoticeDeleteBeanCreator();

    public int getNoticeType() {
        return noticeType;
    }

    public long getNoticeId() {
        return noticeId;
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
        // The id goes out as a long and the type as an int, so a reader must call readLong before
        // readInt.
        dest.writeLong(noticeId);
        dest.writeInt(noticeType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setNoticeId(long noticeId) {
        this.noticeId = noticeId;
    }

    public void setNoticeType(int noticeType) {
        this.noticeType = noticeType;
    }
}

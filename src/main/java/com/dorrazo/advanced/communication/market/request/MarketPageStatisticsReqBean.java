/*
 * Wraps a caller's byte payload as an outgoing market request. The constructor fills the inherited
 * frame head and a sub frame head. writeToParcel then flattens the fields of both heads, followed
 * by the payload. The frame head's length counts the payload plus the sub frame head, so both
 * heads must be kept in step with any change to the payload.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class MarketPageStatisticsReqBean extends FrameHeadPair implements Parcelable {

    private MarketPageStatisticsReqBean() {
    }

    private byte[] payload;

    /**
     * A null payload throws a NullPointerException at payload.length, after the field has already
     * been assigned. For example, a 20-byte payload gives a frame length of 28. The first two
     * FrameHead arguments and every sub frame head value except subDataType are the same for every
     * request built here.
     */
    public MarketPageStatisticsReqBean(byte[] payload, int subDataType) {
        this.payload = payload;
        // 8 extra bytes for the sub frame head
        super.frameHead = new FrameHead(12547, 127, payload.length + 8);
        this.subFrameHead = new SubFrameHead(subDataType, 0, 1, 0);
    }

    public byte[] getPayload() {
        return payload;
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
        dest.writeByteArray(payload);
    }

    public static final Creator<MarketPageStatisticsReqBean> CREATOR = new Creator<MarketPageStatisticsReqBean>() {
        @Override
        public MarketPageStatisticsReqBean createFromParcel(Parcel in) {
            return new MarketPageStatisticsReqBean();
        }

        @Override
        public MarketPageStatisticsReqBean[] newArray(int size) {
            return new MarketPageStatisticsReqBean[size];
        }
    };
}

/*
 * Carries a market reply made of the two inherited heads plus a single result byte. It round-trips
 * through a Parcel. writeToParcel emits the fields of both heads and then the byte. The Parcel
 * constructor reads them back through each head's own CREATOR and a final readByte.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 统计上报请求的返回消息value的bean
 */

public class MarketPageStatisticsResBean extends FrameHeadPair implements Parcelable {


    /**
     * The status byte from the reply. It stays 0 until setResultCode or the Parcel constructor
     * assigns it.
     */
    private byte resultCode;

    /**
     * The public no-argument constructor leaves resultCode at 0, and callers fill it in with
     * setResultCode.
     */
    public MarketPageStatisticsResBean() {
    }

    public void setResultCode(byte resultCode) {
        this.resultCode = resultCode;
    }

    public byte getResultCode() {
        return resultCode;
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
        dest.writeByte(resultCode);
    }

    /**
     * Takes both heads from the parcel, then one byte into the result code.
     */
    protected MarketPageStatisticsResBean(Parcel in) {
        frameHead = FrameHead.CREATOR.createFromParcel(in);
        subFrameHead = SubFrameHead.CREATOR.createFromParcel(in);
        setResultCode(in.readByte());
    }

    public static final Creator<MarketPageStatisticsResBean> CREATOR = new Creator<MarketPageStatisticsResBean>() {
        @Override
        public MarketPageStatisticsResBean createFromParcel(Parcel in) {
            return new MarketPageStatisticsResBean(in);
        }

        @Override
        public MarketPageStatisticsResBean[] newArray(int size) {
            return new MarketPageStatisticsResBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}

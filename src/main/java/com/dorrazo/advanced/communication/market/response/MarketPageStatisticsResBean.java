package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.BaseMarketBean;

/**
 * 统计上报请求的返回消息value的bean
 */

public class MarketPageStatisticsResBean extends BaseMarketBean implements Parcelable {


    /**
     * One-byte result code carried in the reply value.
     */
    private byte resultCode;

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
        // Same nine-int head layout as the request bean, followed by one result byte instead of a
        // payload.
        dest.writeInt(super.frameHead.getFrameType());
        dest.writeInt(super.frameHead.getFrameFlag());
        dest.writeInt(super.frameHead.getBodyLength());
        dest.writeInt(super.frameHead.getCompressType());
        dest.writeInt(super.frameHead.getReserved());

        dest.writeInt(this.subFrameHead.getSubDataType());
        dest.writeInt(this.subFrameHead.getStartIndex());
        dest.writeInt(this.subFrameHead.getItemCount());
        dest.writeInt(this.subFrameHead.getReserved());
        dest.writeByte(resultCode);
    }

    /**
     * Takes exactly one byte from the parcel into the result code.
     */
    protected MarketPageStatisticsResBean(Parcel in) {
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

/*
 * Carries a single byte value behind the inherited frame and sub-frame heads and moves it through
 * an Android Parcel. writeToParcel writes the nine head integers and then the byte. The protected
 * Parcel constructor reads the heads back through FrameHead.CREATOR and SubFrameHead.CREATOR and
 * then the byte, so both sides keep the same order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class PageMarketStatisticResBean extends FrameHeadPair implements Parcelable {
    private byte value;


    public PageMarketStatisticResBean() {
    }

    public void setValue(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.frameHead.getMagic());
        dest.writeInt(this.frameHead.getType());
        dest.writeInt(this.frameHead.getStatus());
        dest.writeInt(this.frameHead.getLength());
        dest.writeInt(this.frameHead.getSequence());

        dest.writeInt(this.subFrameHead.getSessionId());
        dest.writeInt(this.subFrameHead.getChannel());
        dest.writeInt(this.subFrameHead.getSubCommand());
        dest.writeInt(this.subFrameHead.getSequence());

        dest.writeByte(this.value);
    }

    /**
     * Must read exactly what writeToParcel wrote, in the same order; reading in any other order
     * would misalign every later field.
     */
    protected PageMarketStatisticResBean(Parcel in) {
        frameHead = FrameHead.CREATOR.createFromParcel(in);
        subFrameHead = SubFrameHead.CREATOR.createFromParcel(in);
        value = in.readByte();
    }

    public static final Creator<PageMarketStatisticResBean> CREATOR = new PageMarketStatisticResBeanCreator();
}

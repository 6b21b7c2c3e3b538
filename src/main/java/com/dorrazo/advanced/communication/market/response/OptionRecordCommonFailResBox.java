/*
 * Reports a set of contracts together with a time, behind the inherited frame and sub-frame heads,
 * and writes it to an Android Parcel. writeToParcel puts the nine head integers first, then the
 * contract list and finally the time as a long, so any reader must take them in that order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;

import java.util.ArrayList;
import java.util.List;

public class OptionRecordCommonFailResBox extends FrameHeadPair implements
        Parcelable {
    /**
     * Starts empty and has no setter; getContracts hands out this same list, so callers fill it in
     * place.
     */
    List<CommContractBean> contracts = new ArrayList<CommContractBean>();
    long time;

    public OptionRecordCommonFailResBox() {
    }

    public long getTime() {
        return (this.time);
    }

    public List<CommContractBean> getContracts() {
        return (this.contracts);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#describeContents()
     */
    @Override
    public int describeContents() {
        return (0);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
     */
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

        dest.writeTypedList(this.contracts);
        // time is written after the list, so it can only be read once the whole list has been
        // consumed.
        dest.writeLong(this.time);
    }

    public static final Creator<OptionRecordCommonFailResBox> CREATOR = new OptionRecordCommonFailResBoxCreator();

    public void setTime(long time) {
        this.time = time;
    }
}

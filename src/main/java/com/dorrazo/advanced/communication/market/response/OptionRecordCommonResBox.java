/*
 * Carries a list of OptionRecordResBean quotes behind the inherited frame heads and writes it to
 * an Android Parcel, heads first and the list last. Each record is written by its own
 * writeToParcel, so every record in the list must meet that method's need for non-null quote
 * items.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

import java.util.ArrayList;
import java.util.List;

public class OptionRecordCommonResBox extends FrameHeadPair implements
        Parcelable {
    /**
     * Has no setter; callers add records through getRecords, which returns this same list.
     */
    List<OptionRecordResBean> records = new ArrayList<OptionRecordResBean>();

    public OptionRecordCommonResBox() {
    }

    public List<OptionRecordResBean> getRecords() {
        return (this.records);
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

        // writeTypedList writes the size and then each element, so an empty list still produces a
        // zero count.
        dest.writeTypedList(this.records);
    }

    public static final Creator<OptionRecordCommonResBox> CREATOR = new OptionRecordCommonResBoxCreator();

}

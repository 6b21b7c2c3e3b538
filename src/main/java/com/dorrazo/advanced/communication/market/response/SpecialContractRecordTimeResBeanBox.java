/*
 * Carries a list of special record time entries behind both frame heads, and writes the nine head
 * ints followed by the typed list.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.SpecialRecordTimeBean;

import java.util.ArrayList;
import java.util.List;

public class SpecialContractRecordTimeResBeanBox extends FrameHeadPair implements Parcelable {
    /**
     * Starts empty, and getRecords returns this list itself, so entries a caller adds go into the
     * next write.
     */
    List<SpecialRecordTimeBean> records = new ArrayList<>();

    public static final Parcelable.Creator<SpecialContractRecordTimeResBeanBox> CREATOR = new SpecialContractRecordTimeResBeanBoxCreator();

    public List<SpecialRecordTimeBean> getRecords() {
        return records;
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
        // writeTypedList writes the count and then each entry through its own writeToParcel.
        dest.writeTypedList(records);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

/*
 * Rebuilds an OptionInterDayDataResBean from a Parcel by reading, in order, the frame head, the
 * sub-frame head, three counters, a status byte, a message and a typed list of inter-day data
 * beans.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.OptionStdderationInterDayDataBean;

final class OptionInterDayDataResBeanCreator implements Parcelable.Creator<OptionInterDayDataResBean> {
    @Override
    public OptionInterDayDataResBean createFromParcel(Parcel source) {
        OptionInterDayDataResBean optionInterDayDataResBean = new OptionInterDayDataResBean();
        optionInterDayDataResBean.frameHead = FrameHead.CREATOR.createFromParcel(source);
        optionInterDayDataResBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
        optionInterDayDataResBean.totalCount = source.readInt();
        optionInterDayDataResBean.startIndex = source.readInt();
        optionInterDayDataResBean.endIndex = source.readInt();
        optionInterDayDataResBean.status = source.readByte();
        optionInterDayDataResBean.message = source.readString();
        // readTypedList fills the dataList the new bean already holds, so that list must exist
        // before this call; each item is rebuilt with OptionStdderationInterDayDataBean.CREATOR.
        source.readTypedList(optionInterDayDataResBean.dataList, OptionStdderationInterDayDataBean.CREATOR);
        return optionInterDayDataResBean;
    }

    @Override
    public OptionInterDayDataResBean[] newArray(int size) {
        // Only allocates the array, and every slot stays null.
        return new OptionInterDayDataResBean[size];
    }
}

/*
 * Rebuilds an OptionRecordContractNameResBox from a parcel in a fixed order: both heads, the
 * market id as an int, the flag as one byte, then the short names list and then the full names
 * list, each read into the box's own list.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.request.OptionContractFullNameBean;
import com.dorrazo.advanced.communication.market.struct.OptionRecordNameResBean;

final class OptionRecordContractNameResBoxCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        OptionRecordContractNameResBox result = new OptionRecordContractNameResBox();
        result.frameHead = FrameHead.CREATOR.createFromParcel(source);
        result.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
        result.marketId = source.readInt();
        // Only one byte is read here, so the writer must use writeByte; an int here would shift
        // every later read.
        result.flag = source.readByte();
        source.readTypedList(result.names, OptionRecordNameResBean.CREATOR);
        source.readTypedList(result.fullNames, OptionContractFullNameBean.CREATOR);
        return result;
    }

    @Override
    public Object[] newArray(int size) {
        return new OptionRecordContractNameResBox[size];
    }
}

package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * Reads both heads, then the contract list, then the time as a long. The box's writer must emit
 * the same fields in this order.
 */
final class OptionRecordCommonFailResBoxCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        OptionRecordCommonFailResBox result = new OptionRecordCommonFailResBox();
        result.frameHead = FrameHead.CREATOR.createFromParcel(source);
        result.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
        // Fills the list the box already owns, so that list must not be null.
        source.readTypedList(result.contracts, CommContractBean.CREATOR);
        result.time = source.readLong();
        return result;
    }

    @Override
    public Object[] newArray(int size) {
        return new OptionRecordCommonFailResBox[size];
    }
}

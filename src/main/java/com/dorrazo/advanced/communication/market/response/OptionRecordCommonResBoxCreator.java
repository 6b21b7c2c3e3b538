/*
 * Rebuilds an OptionRecordCommonResBox from a parcel: the frame head, then the sub frame head,
 * then the typed list of records, read into the list the new box already holds. The box's writer
 * must emit the same fields in this order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class OptionRecordCommonResBoxCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        OptionRecordCommonResBox result = new OptionRecordCommonResBox();
        result.frameHead = FrameHead.CREATOR.createFromParcel(source);
        result.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
        source.readTypedList(result.records, OptionRecordResBean.CREATOR);
        return result;
    }

    @Override
    public Object[] newArray(int size) {
        return new OptionRecordCommonResBox[size];
    }
}

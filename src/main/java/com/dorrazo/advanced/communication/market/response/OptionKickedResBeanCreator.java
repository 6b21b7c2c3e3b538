/*
 * Rebuilds an OptionKickedResBean from a Parcel: the frame head, the sub-frame head, then one int
 * stored through setNumber.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class OptionKickedResBeanCreator implements Parcelable.Creator<OptionKickedResBean> {
    @Override
    public OptionKickedResBean createFromParcel(Parcel source) {
        OptionKickedResBean optionKickedResBean = new OptionKickedResBean();
        optionKickedResBean.frameHead = FrameHead.CREATOR.createFromParcel(source);
        optionKickedResBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
        // Reading the two heads first leaves the parcel positioned at this int.
        optionKickedResBean.setNumber(source.readInt());
        return optionKickedResBean;
    }

    @Override
    public OptionKickedResBean[] newArray(int size) {
        // Returns an array of nulls sized for the caller.
        return new OptionKickedResBean[size];
    }
}

/*
 * Rebuilds an OptionMarketResBeanBox from a Parcel by reading the two heads through their own
 * creators and then the rule list. This is the order in which OptionMarketResBeanBox.writeToParcel
 * wrote them.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.OptionRuleBean;

final class OptionMarketResBeanBoxCreator implements
        Parcelable.Creator<OptionMarketResBeanBox> {

    @Override
    public OptionMarketResBeanBox createFromParcel(Parcel source) {
        OptionMarketResBeanBox bean = new OptionMarketResBeanBox();
        bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
        bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
        // Fills the list the new bean already holds, so the bean's field initializer must have
        // created it.
        source.readTypedList(bean.rules, OptionRuleBean.CREATOR);
        return bean;
    }

    @Override
    public OptionMarketResBeanBox[] newArray(int size) {
        return new OptionMarketResBeanBox[size];
    }

}

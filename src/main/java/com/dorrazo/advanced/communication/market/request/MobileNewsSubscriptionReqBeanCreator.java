/*
 * Rebuilds a MobileNewsSubscriptionReqBean from a Parcel: the frame head, the sub frame head, the
 * subscription list and then a flag byte, in that order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class MobileNewsSubscriptionReqBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        MobileNewsSubscriptionReqBean bean = new MobileNewsSubscriptionReqBean();
        bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
        bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
        // readTypedList fills the bean's existing list, so the no-arg constructor must leave
        // subscriptions non-null; each entry is built by NewsSubscriptionBean.CREATOR.
        source.readTypedList(bean.subscriptions, NewsSubscriptionBean.CREATOR);
        // The flag is read after the list, so the writer must put it last.
        bean.flag = source.readByte();
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of the given size with null slots.
        return new MobileNewsSubscriptionReqBean[size];
    }
}

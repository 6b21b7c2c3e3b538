/*
 * Rebuilds a MobileNewsContentReqBean from a Parcel by reading the frame head, the sub frame head
 * and the news ID string in that order, each head through its own CREATOR.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class MobileNewsContentReqBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        MobileNewsContentReqBean bean = new MobileNewsContentReqBean();
        bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
        bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
        bean.newsId = source.readString();
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new MobileNewsContentReqBean[size];
    }
}

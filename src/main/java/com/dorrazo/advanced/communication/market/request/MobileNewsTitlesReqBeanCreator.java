/*
 * Rebuilds a MobileNewsTitlesReqBean from a Parcel by reading the frame head, then the sub frame
 * head, then the titles as a String array.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class MobileNewsTitlesReqBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        MobileNewsTitlesReqBean bean = new MobileNewsTitlesReqBean();
        bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
        // The sub head is read right after the frame head, so the writer must put the heads first
        // in the same order.
        bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
        // createStringArray allocates an array of the parcel's count, so bean.titles
        // need not exist beforehand.
        bean.titles = source.createStringArray();
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of the given size with null slots.
        return new MobileNewsTitlesReqBean[size];
    }
}

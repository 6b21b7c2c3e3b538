/*
 * Rebuilds a MobileNewsContentResBean from a Parcel. It reads the frame head, sub-frame head,
 * title, body, image bytes, news type, source and related-title list, in the order the writer must
 * have used.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class MobileNewsContentResBeanCreator implements Parcelable.Creator {
    public MobileNewsContentResBeanCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        MobileNewsContentResBean bean = new MobileNewsContentResBean();
        bean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
        bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);
        bean.title = parcel.readString();
        bean.body = parcel.readString();
        // createByteArray allocates an array of the length written, or returns null if null
        // was written.
        bean.imageData = parcel.createByteArray();
        bean.newsType = parcel.readString();
        bean.source = parcel.readString();
        // readTypedList fills bean.relatedTitles in place, so that list must already be non-null;
        // the list is resized to the written count.
        parcel.readTypedList(bean.relatedTitles, MobileNewsContentResBean.RelatedNewsTitle.CREATOR);
        return bean;
    }

    public Object[] newArray(int size) {
        return new MobileNewsContentResBean[size];
    }
}

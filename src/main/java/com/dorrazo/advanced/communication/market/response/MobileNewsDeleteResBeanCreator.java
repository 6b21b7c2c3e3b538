/*
 * Rebuilds a MobileNewsDeleteResBean from a Parcel: the frame head first, then the news id string,
 * which comes back null if null was written.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class MobileNewsDeleteResBeanCreator implements Parcelable.Creator {
    public MobileNewsDeleteResBeanCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        MobileNewsDeleteResBean bean = new MobileNewsDeleteResBean();
        bean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
        bean.newsId = parcel.readString();
        return bean;
    }

    /**
     * Returns a typed array so the result can be cast to MobileNewsDeleteResBean[].
     */
    public Object[] newArray(int size) {
        return new MobileNewsDeleteResBean[size];
    }
}

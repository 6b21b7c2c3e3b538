/*
 * Rebuilds a NoticeItemBean from a Parcel through its setters, reading the title string, an int
 * type and the content string in that order, which the writer must match. newArray makes
 * NoticeItemBean arrays.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class NoticeItemBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        NoticeItemBean noticeItemBean = new NoticeItemBean();
        noticeItemBean.setTitle(parcel.readString());
        noticeItemBean.setType(parcel.readInt());
        noticeItemBean.setContent(parcel.readString());
        return noticeItemBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new NoticeItemBean[i];
    }
};

/*
 * Rebuilds a MobileNewsContentResBean.RelatedNewsTitle from a Parcel as title, an int time, news
 * id and source type, so the writer must use that same sequence.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

final class RelatedNewsTitleCreator implements Parcelable.Creator {
    public RelatedNewsTitleCreator() {
    }

    public Object createFromParcel(Parcel parcel) {
        MobileNewsContentResBean.RelatedNewsTitle title = new MobileNewsContentResBean.RelatedNewsTitle();
        title.title = parcel.readString();
        // time is the only int among three strings; reading it out of place would misalign every
        // later field.
        title.time = parcel.readInt();
        title.newsId = parcel.readString();
        title.newsSourceType = parcel.readString();
        return title;
    }

    public Object[] newArray(int size) {
        return new MobileNewsContentResBean.RelatedNewsTitle[size];
    }
}

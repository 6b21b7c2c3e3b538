/*
 * Rebuilds a MobileNewsCaptionBean from a Parcel. It reads the title, time, id, summary and origin
 * fields, then a class count, a list of class codes, a real-time int and the codes again as a
 * single string, all in write order.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class MobileNewsCaptionCreator implements Parcelable.Creator {
    MobileNewsCaptionCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        MobileNewsCaptionBean bean = new MobileNewsCaptionBean();
        bean.title = source.readString();
        bean.time = source.readInt();
        bean.newsId = source.readString();
        bean.summary = source.readString();
        bean.newsOriginName = source.readString();
        bean.newsOriginCode = source.readString();
        bean.newsClassNum = source.readInt();
        // readStringList fills the list the bean already holds rather than creating one, so
        // newsClassCodes must exist before this call.
        source.readStringList(bean.newsClassCodes);
        bean.realTime = source.readInt();
        bean.newsCalssCodesStr = source.readString();
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new MobileNewsCaptionBean[size];
    }
}

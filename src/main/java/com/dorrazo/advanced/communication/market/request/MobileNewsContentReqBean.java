/*
 * Requests the content of one news item by its id. The two-argument constructor stores the id and
 * fills both heads, and writeToParcel writes the nine header ints followed by the id string.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 资讯内容Bean
 * 
 * 
 */
public class MobileNewsContentReqBean extends FrameHeadPair implements Parcelable {

    String newsId;

    public String getNewsId() {
        return newsId;
    }

    /**
     * Leaves newsId and both heads null, so writeToParcel fails on its first header call until the
     * heads are assigned.
     */
    public MobileNewsContentReqBean() {

    }

    /**
     * The caller's type becomes the sub frame head's first argument, and the second is fixed at 3
     * for this request.
     */
    public MobileNewsContentReqBean(int type, String strNewsId) {
        newsId = strNewsId;
        super.frameHead = new FrameHead(12310, 191, 28);
        super.subFrameHead = new SubFrameHead(type, 3, 1, 0);

    }

    public static final Parcelable.Creator<MobileNewsContentReqBean> CREATOR = new MobileNewsContentReqBeanCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(super.frameHead.getMagic());
        dest.writeInt(super.frameHead.getType());
        dest.writeInt(super.frameHead.getStatus());
        dest.writeInt(super.frameHead.getLength());
        dest.writeInt(super.frameHead.getSequence());
        dest.writeInt(super.subFrameHead.getSessionId());
        dest.writeInt(super.subFrameHead.getChannel());
        dest.writeInt(super.subFrameHead.getSubCommand());
        dest.writeInt(super.subFrameHead.getSequence());
        // newsId may be null; writeString records that as a null entry rather than failing.
        dest.writeString(newsId);
    }
}

/*
 * Carries a history news request after the shared frame and sub frame headers: a count, a content
 * key and a news type. The four-argument constructor sets the body fields and then both heads,
 * with the caller's subType in the sub frame head. The no-argument constructor leaves everything
 * unset for a Parcel reader to fill.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class MobileHistoryNewsReqBean extends FrameHeadPair implements Parcelable {

    public byte getNewsType() {
        return newsType;
    }

    public String getContentKey() {
        return contentKey;
    }

    public MobileHistoryNewsReqBean() {
    }

    public int getCount() {
        return count;
    }

    int count;
    String contentKey;
    byte newsType;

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
        // Body order is count, contentKey, newsType, and newsType goes out as a single byte; a
        // reader must match both the order and the widths.
        dest.writeInt(count);
        dest.writeString(contentKey);
        dest.writeByte(newsType);
    }

    public MobileHistoryNewsReqBean(int subType, int count, String contentKey, byte newsType) {
        this.count = count;
        this.contentKey = contentKey;
        this.newsType = newsType;
        // The heads are assigned after the body fields; the order is harmless, because none of
        // these assignments reads another.
        super.frameHead = new FrameHead(794, 191, 40);
        super.subFrameHead = new SubFrameHead(subType, 1, 1, 0);

    }

    public static final Parcelable.Creator<MobileHistoryNewsReqBean> CREATOR = new MobileHistoryNewsReqBeanCreator();
}

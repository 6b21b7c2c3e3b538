/*
 * Requests news by title. The constructor stores a String array and fills both heads, with the
 * caller's requestType in the sub frame head's second slot. writeToParcel writes the nine header
 * ints and then the array.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class MobileNewsTitlesReqBean extends FrameHeadPair implements Parcelable {
    /**
     * Returns the stored array itself, so edits by the caller change what writeToParcel sends.
     */
    public String[] getTitles() {
        return titles;
    }

    String[] titles;

    public MobileNewsTitlesReqBean() {
    }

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
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        // writeStringArray writes the length and then each string, and it writes a null marker if
        // titles is null.
        dest.writeStringArray(titles);
    }

    public MobileNewsTitlesReqBean(int subType, String[] titles, int requestType) {
        this.titles = titles;
        // Length is 8 plus 20 per title, so 4 titles give 88; titles must be non-null when the
        // constructor runs.
        super.frameHead = new FrameHead(12313, 191, 8 + titles.length * 20);
        super.subFrameHead = new SubFrameHead(subType, requestType, 1, 0);
    }

    public static final Parcelable.Creator<MobileNewsTitlesReqBean> CREATOR = new MobileNewsTitlesReqBeanCreator();
}

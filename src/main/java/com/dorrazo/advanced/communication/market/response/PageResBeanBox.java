/*
 * Carries a frame head, a sub frame head and a list of pages, and flattens them to a parcel as
 * five frame head ints, then four sub frame head ints, then the typed page list.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.PageBean;

import java.util.ArrayList;

public class PageResBeanBox extends FrameHeadPair implements Parcelable {
    /**
     * Starts empty, and getPages returns this same list, so pages a caller adds go into the next
     * write.
     */
    ArrayList<PageBean> pages = new ArrayList<>();

    public static final Parcelable.Creator<PageResBeanBox> CREATOR = new PageResBeanBoxCreator();

    public ArrayList<PageBean> getPages() {
        return pages;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        dest.writeInt(subFrameHead.getSessionId());
        dest.writeInt(subFrameHead.getChannel());
        dest.writeInt(subFrameHead.getSubCommand());
        dest.writeInt(subFrameHead.getSequence());
        dest.writeTypedList(pages);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

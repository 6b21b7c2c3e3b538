/*
 * Holds a window of tick records with a start index and a last index behind the frame head. It
 * writes the five frame head ints, both indexes and then the ticks to a parcel.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.TLineTickBean;

import java.util.ArrayList;
import java.util.List;

public class TLineTickResBeanBox extends FrameHeadPair implements Parcelable {
    int startIndex;
    /**
     * Stays -1 until setLastIndex is called.
     */
    int lastIndex = -1;
    List<TLineTickBean> ticks = new ArrayList<>();

    /**
     * Typed as the concrete creator class rather than as Parcelable.Creator.
     */
    public static final TLineTickResBeanBoxCreator CREATOR = new TLineTickResBeanBoxCreator();

    /**
     * The lock covers only the read of the reference, because the list returned is the live one.
     * writeToParcel reads the fields without taking the lock.
     */
    public synchronized List<TLineTickBean> getTicks() {
        return ticks;
    }

    public synchronized int getLastIndex() {
        return lastIndex;
    }

    public synchronized int getStartIndex() {
        return startIndex;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(frameHead.getMagic());
        dest.writeInt(frameHead.getType());
        dest.writeInt(frameHead.getStatus());
        dest.writeInt(frameHead.getLength());
        dest.writeInt(frameHead.getSequence());
        // startIndex is written before lastIndex, matching their declaration. The reader
        // must follow this order.
        dest.writeInt(startIndex);
        dest.writeInt(lastIndex);
        dest.writeTypedList(ticks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public synchronized void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public synchronized void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }
}

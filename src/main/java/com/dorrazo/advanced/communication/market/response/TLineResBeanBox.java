/*
 * Carries a list of time line points behind both frame heads, writes them to a parcel, and can
 * copy them into a new history box.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.TLineBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryBean;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryItemBean;

import java.util.ArrayList;
import java.util.List;

public class TLineResBeanBox extends FrameHeadPair implements Parcelable {
    List<TLineBean> lines = new ArrayList<>();

    public static final Parcelable.Creator<TLineResBeanBox> CREATOR = new TLineResBeanBoxCreator();

    public List<TLineBean> getLines() {
        return lines;
    }

    /**
     * Copies each line into a history item whose point carries the line's time (the item has no
     * time of its own; toTLineBean reads the point's).
     */
    public TLineHistoryResBeanBox toHistoryBox() {
        // Only the item list is filled in; the new box's heads, period, prices and stock code stay
        // as a new box holds them, and lines itself is left unchanged.
        TLineHistoryResBeanBox box = new TLineHistoryResBeanBox();
        ArrayList<TLineHistoryBean> items = new ArrayList<>();
        // An empty line list gives a box with an empty item list, whose getByteLength is 73.
        for (TLineBean line : lines) {
            TLineHistoryBean item = new TLineHistoryBean();
            // Each line gets a new item and point, in the same order as lines, so two lines give
            // two items and a byte length of 129.
            TLineHistoryItemBean point = new TLineHistoryItemBean();
            point.setPrice(line.getPrice());
            point.setVolume(line.getVolume());
            point.setTime(line.getTime());
            point.setAvPrice(line.getAvPrice());
            point.setOpi(line.getOpi());
            point.setActivity(line.getActivity());
            item.setItem(point);
            items.add(item);
        }
        box.setItems(items);
        return box;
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
        // Written after the nine head ints, as a count and then each line through its own
        // writeToParcel.
        dest.writeTypedList(lines);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

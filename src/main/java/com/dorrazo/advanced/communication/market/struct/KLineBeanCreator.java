/*
 * Rebuilds a KLineBean from a Parcel in a fixed order: an int time, eight floats, three ints, two
 * boolean flags and then a name and index. Each read must line up with the matching write.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class KLineBeanCreator implements Parcelable.Creator {
    KLineBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        KLineBean bean = new KLineBean();
        bean.time = source.readInt();
        bean.open = source.readFloat();
        bean.close = source.readFloat();
        bean.high = source.readFloat();
        bean.low = source.readFloat();
        bean.avPrice = source.readFloat();
        bean.opI = source.readFloat();
        bean.volume = source.readFloat();
        bean.scale = source.readFloat();
        bean.byHaveNews = source.readInt();
        bean.showTime = source.readInt();
        bean.customCycleBeginTime = source.readInt();
        boolean flag;
        // Booleans travel as single bytes: 0 reads as false and any other value reads as true. The
        // same rule applies to simulation below.
        if (source.readByte() != 0) {
            flag = true;
        } else {
            flag = false;
        }
        bean.gap = flag;
        if (source.readByte() != 0) {
            flag = true;
        } else {
            flag = false;
        }
        bean.simulation = flag;
        bean.zlName = source.readString();
        bean.zlIndex = source.readInt();
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new KLineBean[size];
    }
}

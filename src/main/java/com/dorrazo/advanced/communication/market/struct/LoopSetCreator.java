/*
 * Rebuilds a LoopSetBean from a Parcel by reading interval and then loop count as ints and passing
 * each through the bean's setters.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class LoopSetCreator implements Parcelable.Creator {
    LoopSetCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        LoopSetBean bean = new LoopSetBean();
        bean.setInterval(source.readInt());
        bean.setLoopNum(source.readInt());
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new LoopSetBean[size];
    }
}

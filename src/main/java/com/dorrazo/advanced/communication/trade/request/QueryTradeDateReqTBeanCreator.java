/*
 * Rebuilds a QueryTradeDateReqTBean from a Parcel. It creates the bean through its no-arg
 * constructor, then overwrites the head, the seven named tags, the tag list and the tailer with
 * values read one after another. newArray supplies correctly typed arrays for bulk unparcelling.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class QueryTradeDateReqTBeanCreator implements Parcelable.Creator {
    QueryTradeDateReqTBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // Constructing first gives a complete object. Every field that follows is then replaced
        // from the parcel.
        QueryTradeDateReqTBean instance = new QueryTradeDateReqTBean();
        // The read order is head, Android id, user name, MAC address, request id, start date, end
        // date and device info. It must match the bean's writeToParcel position by position.
        instance.head = (FixHead) source.readParcelable(FixHead.class.getClassLoader());
        instance.androidId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.userName = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.macAddress = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.requestId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.startDate = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.endDate = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.deviceInfo = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        // The list entries are read as their own FixTag objects and are not shared with the named
        // fields above.
        instance.tags = source.createTypedArrayList(FixTag.CREATOR);
        instance.tailer = (FixTailer) source.readParcelable(FixTailer.class.getClassLoader());
        return instance;
    }

    @Override
    public Object[] newArray(int size) {
        // The size comes from the caller, and every slot starts as null.
        return new QueryTradeDateReqTBean[size];
    }
}

/*
 * Rebuilds a FixGroupFavourReqTBean from a Parcel. It first creates the bean with its no-arg
 * constructor, then replaces its head, five named tags, tag list and tailer with values read in a
 * fixed order. newArray supplies the typed array that Android asks for when it unpacks several
 * beans.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixGroupFavourReqTBeanCreator implements Parcelable.Creator {
    FixGroupFavourReqTBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // The bean is created first so that its fields exist. Each read below then overwrites what
        // the constructor set.
        FixGroupFavourReqTBean instance = new FixGroupFavourReqTBean();
        // These reads must follow the exact order in which the bean's writeToParcel wrote the
        // values. One missing or extra read shifts every later field.
        instance.head = (FixHead) source.readParcelable(FixHead.class.getClassLoader());
        instance.accountId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.clientId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.sessionKey = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.requestTime = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.deviceId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        // The list is read as new FixTag objects, separate from the named fields read above.
        instance.tags = source.createTypedArrayList(FixTag.CREATOR);
        instance.tailer = (FixTailer) source.readParcelable(FixTailer.class.getClassLoader());
        return instance;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of the given size whose slots all start as null.
        return new FixGroupFavourReqTBean[size];
    }
}

/*
 * Rebuilds a FixHead from a parcel, reading the six named tags and then the tag list in the order
 * FixHead.writeToParcel writes them.
 */
package com.dorrazo.advanced.communication.trade.base;

import android.os.Parcel;
import android.os.Parcelable;

final class FixHeadCreator implements Parcelable.Creator {
    FixHeadCreator() {
    }

    public FixHead createFromParcel(Parcel source) {
        // This constructor call still advances the shared sequence counter, although tag 34 is
        // then replaced from the parcel.
        FixHead group = new FixHead();
        group.beginString = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        group.bodyLength = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        group.msgType = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        group.senderCompId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        group.targetCompId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        group.msgSeqNum = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        // These list entries are separate objects from the fields read above, and tagMap still
        // holds the constructor's tags.
        group.tags = source.createTypedArrayList(FixTag.CREATOR);
        return group;
    }

    public FixHead[] newArray(int size) {
        return new FixHead[size];
    }
}

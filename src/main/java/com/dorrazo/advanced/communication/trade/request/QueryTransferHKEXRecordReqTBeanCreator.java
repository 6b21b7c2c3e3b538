/*
 * Rebuilds a QueryTransferHKEXRecordReqTBean from a Parcel. It creates the bean with its no-arg
 * constructor and then replaces the head, four named tags, the tag list and the tailer with values
 * read in sequence. newArray gives a typed array for bulk unparcelling.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class QueryTransferHKEXRecordReqTBeanCreator implements Parcelable.Creator {
    QueryTransferHKEXRecordReqTBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // The bean is built first so the reads below only overwrite its fields.
        QueryTransferHKEXRecordReqTBean instance = new QueryTransferHKEXRecordReqTBean();
        // The reads go head, user name, password, operation type, request id, list, tailer. This
        // must match the order the bean wrote them, or each value lands in the wrong field.
        instance.head = (FixHead) source.readParcelable(FixHead.class.getClassLoader());
        instance.userName = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.password = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.operationType = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        instance.requestId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
        // Read as new FixTag objects, separate from the four named tags above.
        instance.tags = source.createTypedArrayList(FixTag.CREATOR);
        instance.tailer = (FixTailer) source.readParcelable(FixTailer.class.getClassLoader());
        return instance;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of the requested size with null slots.
        return new QueryTransferHKEXRecordReqTBean[size];
    }
}

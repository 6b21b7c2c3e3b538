/*
 * Rebuilds a cloud-warning trigger return bean from a Parcel by reading a FixHead and then three
 * FixTag fields, in a fixed order that must match the writer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class FixCloudWarningTouchRtnBeanCreator implements
        Parcelable.Creator<FixCloudWarningTouchRtnBean> {

    @Override
    public FixCloudWarningTouchRtnBean createFromParcel(Parcel parcel) {
        FixCloudWarningTouchRtnBean bean = new FixCloudWarningTouchRtnBean();
        bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
        // No type or token tag comes before reqIdentify here; the head is followed directly by the
        // request identifier.
        bean.reqIdentify = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiSubSerial = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.dorrazoCloud = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        return bean;
    }

    @Override
    public FixCloudWarningTouchRtnBean[] newArray(int size) {
        return new FixCloudWarningTouchRtnBean[size];
    }
}

/*
 * Rebuilds a cloud-warning list request bean from a Parcel: a FixHead, then nine FixTag fields
 * read in one fixed sequence. The position in that sequence, not the field name, decides which
 * value lands in which field, so it must mirror the writer exactly.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class FixCloudWarningListReqBeanCreator implements
		Parcelable.Creator<FixCloudWarningListReqBean> {

    @Override
    public FixCloudWarningListReqBean createFromParcel(Parcel parcel) {
        FixCloudWarningListReqBean bean = new FixCloudWarningListReqBean();
        bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

        // The tag order here differs from the delete request creator's, with email before deviceId
        // and pushProvider near the end, so copying lines between the two creators without
        // checking the writer would swap values.
        bean.type = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.token = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.reqIdentify = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.customType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.email = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.deviceId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.phoneType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.pushProvider = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.edition = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        return bean;
    }

    @Override
    public FixCloudWarningListReqBean[] newArray(int size) {
        return new FixCloudWarningListReqBean[size];
    }
}

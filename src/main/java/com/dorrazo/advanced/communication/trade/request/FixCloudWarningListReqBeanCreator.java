package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Reads the head and then nine tags. The parcel holds nothing after PhoneType.
 */
final class FixCloudWarningListReqBeanCreator implements
		Parcelable.Creator<FixCloudWarningListReqBean> {

    @Override
    public FixCloudWarningListReqBean createFromParcel(Parcel parcel) {
        FixCloudWarningListReqBean pArg = new FixCloudWarningListReqBean();
        pArg.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

        pArg.type = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.token = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.reqIdentify = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.customType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.email = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.deviceId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.phoneType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // Email precedes PhoneType here, the opposite of the delete request. Keep each creator
        // matched to its own bean.
        pArg.pushProvider = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        pArg.edition = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        return pArg;
    }

    @Override
    public FixCloudWarningListReqBean[] newArray(int size) {
        return new FixCloudWarningListReqBean[size];
    }
}

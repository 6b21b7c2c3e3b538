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
        pArg.setHead((FixHead) parcel.readParcelable(FixHead.class.getClassLoader()));

        pArg.setReqIdentify((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setToken((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setCondiSeral((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setMarketIdr((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setNameIdr((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setType((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setRemarks((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        // Email precedes PhoneType here, the opposite of the delete request. Keep each creator
        // matched to its own bean.
        pArg.setEmail((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        pArg.setPhoneType((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
        return pArg;
    }

    @Override
    public FixCloudWarningListReqBean[] newArray(int size) {
        return new FixCloudWarningListReqBean[size];
    }
}

/*
 * Rebuilds a FixCloudWarningAddReqBean from a Parcel one parcelable value at a time and makes
 * typed arrays of it. Unlike the raw creators beside it, this one is typed, so createFromParcel
 * and newArray return the bean type and callers need no cast. The bean's write side must emit
 * values in the same order read here, since a Parcel carries no field names.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/*
  *Description: 云端提醒添加请求
 */

final class FixCloudWarningAddReqBeanCreator implements Parcelable.Creator<FixCloudWarningAddReqBean> {

    /**
     * Rebuilds an add request from 29 parcelable values, head first and fastLowerLimitPercent last, with no
     * tags list or tailer.
     */
    @Override
    public FixCloudWarningAddReqBean createFromParcel(Parcel parcel) {
        // Built with the no-argument constructor; every field below is then overwritten by a
        // parcel read, so defaults set there are replaced, by null wherever null was written.
        FixCloudWarningAddReqBean mFixCloudWarningAddReqBean = new FixCloudWarningAddReqBean();
        // Every read passes FixHead's class loader; it only resolves each stored class name, so it
        // works for any value class reachable from that loader.
        mFixCloudWarningAddReqBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.type = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.token = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.marketId = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.nameId = parcel.readParcelable(FixHead.class.getClassLoader());
        // limitValueUp, limitValueDown, limitValueUp2 and limitValueDown2 alternate up and down;
        // writing them in another order would exchange the values with no error, as nothing but
        // position marks a field.
        mFixCloudWarningAddReqBean.limitValueUp = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.limitValueDown = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.limitValueUp2 = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.limitValueDown2 = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.alarmCondType = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.upperLimitPercent = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.lowerLimitPercent = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.calCompPrice = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.reqIdentify = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.remarks = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.tradeVol = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.pushProvider = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.customType = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.deviceId = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.email = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.phoneType = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.contractType = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.contractId = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.setTypeField = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.edition = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.positionUp = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.positionDown = parcel.readParcelable(FixHead.class.getClassLoader());
        // Adding a field means adding a read at the matching place in this sequence and a write at
        // the same place on the write side; a missing read shifts every later field by one.
        mFixCloudWarningAddReqBean.fastUpperLimitPercent = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.fastLowerLimitPercent = parcel.readParcelable(FixHead.class.getClassLoader());

        return mFixCloudWarningAddReqBean;
    }

    @Override
    public FixCloudWarningAddReqBean[] newArray(int i) {
        return new FixCloudWarningAddReqBean[i];
    }
}

/*
 * Rebuilds a FixCloudWarningCancelReqBean from a Parcel by reading head, reqIdentify and deviceId,
 * and makes typed arrays of the bean; this creator is typed, so callers need no cast on either
 * method.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
  *Description: 云端提醒删除请求
 */

final class FixCloudWarningCancelReqBeanCreator implements Parcelable.Creator<FixCloudWarningCancelReqBean> {


    @Override
    public FixCloudWarningCancelReqBean createFromParcel(Parcel parcel) {
        FixCloudWarningCancelReqBean mFixCloudWarningCancelReqBean = new FixCloudWarningCancelReqBean();
        // Three reads in write order, with no tags list or tailer; each uses FixHead's loader only
        // to resolve stored class names.
        mFixCloudWarningCancelReqBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningCancelReqBean.reqIdentify = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningCancelReqBean.deviceId = parcel.readParcelable(FixHead.class.getClassLoader());
        return mFixCloudWarningCancelReqBean;
    }

    @Override
    public FixCloudWarningCancelReqBean[] newArray(int i) {
        return new FixCloudWarningCancelReqBean[i];
    }
}

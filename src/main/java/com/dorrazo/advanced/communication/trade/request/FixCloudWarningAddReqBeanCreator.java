package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/*
  *Description: 云端提醒添加请求
 */

final class FixCloudWarningAddReqBeanCreator implements Parcelable.Creator {

    /**
     * Rebuilds an add request from 29 parcelable values, head first and versionNo last, with no
     * tags list or tailer.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        FixCloudWarningAddReqBean mFixCloudWarningAddReqBean = new FixCloudWarningAddReqBean();
        // Every field is read with readParcelable, which takes a class name and then the value, so
        // the writer must use writeParcelable for each one in this exact order. Inserting a field
        // in the middle shifts all later ones, so a new field goes in at the same position on both
        // sides.
        mFixCloudWarningAddReqBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.type = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.photo = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.contractCode = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.warningContent = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.operator = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.warningPrice = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.warningCount = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.interval = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.validity = parcel.readParcelable(FixHead.class.getClassLoader());
        // Take-profit and stop-loss are each read as a trigger type followed by a trigger price.
        // Keep each pair together and in this order on both sides.
        mFixCloudWarningAddReqBean.takeProfitTriggerType = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.takeProfitTriggerPrice = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.stopLossTriggerType = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.stopLossTriggerPrice = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.afterTriggerActionType = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.sendToken = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.optionExchangeCode = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.orderNo = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.orderSerialNo = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.optionExchangeType = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.tradeCode = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.orderPrice = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.longShortFlag = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.orderVolume = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.triggerType = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.cancelTime = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.orderMethod = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.versionType = parcel.readParcelable(FixHead.class.getClassLoader());
        mFixCloudWarningAddReqBean.versionNo = parcel.readParcelable(FixHead.class.getClassLoader());

        // Any field written as null is null here, so code using the bean has to allow for missing
        // values.
        return mFixCloudWarningAddReqBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new FixCloudWarningAddReqBean[i];
    }
}

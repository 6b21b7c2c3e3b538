package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
  *Description:  撤单
 */

final class OptionExerciseOrderDelReqTBeanCreator implements Parcelable.Creator {

    /**
     * Rebuilds the cancel request from head, eighteen further values, a typed tags list and the
     * tailer, in that order.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        OptionExerciseOrderDelReqTBean mOptionExerciseOrderDelReqTBean = new OptionExerciseOrderDelReqTBean();
        // The order must mirror the writer exactly. readParcelable reads a class name before each
        // value, so a mismatch misaligns or fails every following read.
        mOptionExerciseOrderDelReqTBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.ipAddress = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.userName = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.passWord = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.exchangeNo = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.shFlag = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.szTradeCode = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.orderNo = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.sysOrderNo = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.mOtherPriNum = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.startDate = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.orderVol = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.orderPrice = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.entrustNo = parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.entrustDate=parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.mac=parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.reqIdentify=parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.lockNum=parcel.readParcelable(FixTag.class.getClassLoader());
        mOptionExerciseOrderDelReqTBean.androidId=parcel.readParcelable(FixTag.class.getClassLoader());
        // Read with FixTag.CREATOR and no class names, so tags must be written with
        // writeTypedList. A null list returns null.
        mOptionExerciseOrderDelReqTBean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
        mOptionExerciseOrderDelReqTBean.tailer = parcel.readParcelable(FixTailer.class.getClassLoader());
        return mOptionExerciseOrderDelReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new OptionExerciseOrderDelReqTBean[i];
    }
}

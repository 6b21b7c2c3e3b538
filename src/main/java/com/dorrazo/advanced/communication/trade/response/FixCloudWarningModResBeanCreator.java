/*
 * Rebuilds a FixCloudWarningModResBean from a Parcel: one FixHead followed by twenty-nine FixTag
 * values read with readParcelable. This layout has no recordNum, placeNum, token, condiSubSerial,
 * condiTouchTime, condiTouchDate, condiTouch or alarmTriggerState slots. It also moves
 * condiSetTime, condiSetDate, alarmCondType, alarmState and reqIdentify ahead of marketId. One
 * read out of step shifts every later field onto the wrong value, so any change to the writer
 * needs the same change here.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Rebuilds a FixCloudWarningModResBean. The read order must follow this bean's own writer. That
 * writer puts condiSeral before message, unlike the List bean, so read sequences cannot be copied
 * between these creators.
 */
final class FixCloudWarningModResBeanCreator implements Parcelable.Creator {
    /**
     * Package-private, so only code in this package can create an instance.
     */
    FixCloudWarningModResBeanCreator() {
    }

    /**
     * The reads are purely positional: each readParcelable consumes a class name and that object's
     * own data, and the next call starts where it ended. A null slot yields a null field.
     */
    @Override
    public Object createFromParcel(Parcel parcel) {
        FixCloudWarningModResBean bean = new FixCloudWarningModResBean();
        bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.type = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.result = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // condiSeral is read third, right after result, whereas the List creator reads it eighth,
        // after token.
        bean.condiSeral = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.message = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiSetTime = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiSetDate = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // alarmCondType and alarmState come right after condiSetDate here, not after condiTouch as
        // in the List layout.
        bean.alarmCondType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.alarmState = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // reqIdentify is read before marketId here, whereas the List layout puts it after
        // calCompPrice.
        bean.reqIdentify = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.marketId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.nameId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.exchangeNo = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.contract = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueUp = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueDown = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueUp2 = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueDown2 = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.upperLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.lowerLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.calCompPrice = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.remarks = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.tradeVol = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.pushProvider = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.positionUp = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.positionDown = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.fastUpperLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.fastLowerLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.priceUpperLimit = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.priceLowerLimit = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());

        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns a typed array of the requested length with every element null, for the framework
        // to fill.
        return new FixCloudWarningModResBean[size];
    }
}

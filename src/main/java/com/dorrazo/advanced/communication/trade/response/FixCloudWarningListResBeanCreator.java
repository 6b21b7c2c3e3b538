/*
 * Rebuilds a FixCloudWarningListResBean from a Parcel by reading one FixHead and then thirty-seven
 * FixTag values, each through readParcelable. The stream carries no field names, so only a value's
 * position ties it to its field. The order here must match, value for value, the order in which
 * the bean's writer puts them. The Parcelable machinery calls createFromParcel once per object and
 * newArray when it needs a typed array of these beans.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Raw Parcelable.Creator, so both methods are typed as Object and any caller that wants the bean
 * type has to cast the result.
 */
final class FixCloudWarningListResBeanCreator implements Parcelable.Creator {
    FixCloudWarningListResBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        FixCloudWarningListResBean bean = new FixCloudWarningListResBean();
        // Each readParcelable first reads a class name, then loads that class through the given
        // loader and calls its CREATOR. A slot written as null comes back as null, so any of these
        // fields may be null. FixHead's loader is also passed for all the FixTag reads that
        // follow.
        bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
        // The cast throws ClassCastException if the writer put a Parcelable of another type in
        // this slot.
        bean.type = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.result = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.message = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.recordNum = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.placeNum = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.token = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // The field is spelled condiSeral on this bean, while the Touch bean names the same slot
        // condiSerial.
        bean.condiSeral = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiSubSerial = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.marketId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.nameId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.exchangeNo = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.contract = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueUp = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueDown = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueUp2 = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.limitValueDown2 = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiTouchTime = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiTouchDate = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiSetTime = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiSetDate = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiTouch = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // Named alarmCondType here, while the Touch bean calls the same slot alarmCondiType.
        bean.alarmCondType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.alarmState = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.alarmTriggerState = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.upperLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.lowerLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.calCompPrice = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.reqIdentify = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.remarks = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.tradeVol = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        // pushProvider sits between tradeVol and positionUp in this layout, and the Touch layout
        // has no such slot.
        bean.pushProvider = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.positionUp = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.positionDown = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.fastUpperLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.fastLowerLimitPercent = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.priceUpperLimit = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
        bean.priceLowerLimit = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());

        // The bean is returned even when some slots held null, because no field is checked.
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        // Returns an array of the requested length with every element null, for the framework to
        // fill. A negative size makes the array creation throw.
        return new FixCloudWarningListResBean[size];
    }
}

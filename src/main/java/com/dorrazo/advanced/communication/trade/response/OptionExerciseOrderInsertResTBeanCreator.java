/*
 * Rebuilds an OptionExerciseOrderInsertResTBean from a Parcel: one FixHead followed by twenty-two
 * FixTag values, each read through readParcelable. It shares tag10001, customer, localOrderID,
 * errorMsg, cancelDeleteQty and reservedExercise2 with the delete response, but at different
 * positions. Neither read sequence can be reused for the other bean. Values map to fields only by
 * position, so the order must follow this bean's writer exactly.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Typed Creator, so both methods return the bean type directly.
 */
final class OptionExerciseOrderInsertResTBeanCreator implements Parcelable.Creator<OptionExerciseOrderInsertResTBean> {
    OptionExerciseOrderInsertResTBeanCreator() {
    }

    @Override
    public OptionExerciseOrderInsertResTBean createFromParcel(Parcel parcel) {
        OptionExerciseOrderInsertResTBean bean = new OptionExerciseOrderInsertResTBean();
        // The head read passes FixTag's class loader, not FixHead's. The loader is used only to
        // look up the class name written before the value, and the cast then expects a FixHead.
        bean.head = (FixHead) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.tag10001 = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.customer = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.exchangeCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.orderPrice = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.exerciseReservedLot = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.availableFunds = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.beOperationCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        // localOrderID is read ninth here, while the delete response reads it third, right after
        // customer.
        bean.localOrderID = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.exerciseBS = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.excuteStyle = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.exerciseOrderPrice = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.exerciseVolume = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.orderVolume = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.timeValidConditionType = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.accountEquity = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.tag10471 = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.exerciseOrderID = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.clearCurrency = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.errorMsg = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.cancelDeleteQty = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        // Sits between cancelDeleteQty and reservedExercise2, where the delete response reads
        // reservedExercise1.
        bean.succesExerciseVolume = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.reservedExercise2 = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

        // The bean is returned once the last slot is read, and nothing checks whether the parcel
        // holds more data.
        return bean;
    }

    @Override
    public OptionExerciseOrderInsertResTBean[] newArray(int size) {
        // Returns an array of the requested length with every element null.
        return new OptionExerciseOrderInsertResTBean[size];
    }
}

/*
 * Rebuilds an OptionExerciseOrderDelResTBean from a Parcel: a FixHead and then thirteen FixTag
 * values, read one after another with readParcelable. Fields are tied to values only by their
 * order, so this sequence has to match the bean's writer. Each slot may come back null if null was
 * written there.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Typed Creator, so createFromParcel and newArray return the bean type and callers need no cast.
 */
final class OptionExerciseOrderDelResTBeanCreator implements Parcelable.Creator<OptionExerciseOrderDelResTBean> {
    OptionExerciseOrderDelResTBeanCreator() {
    }

    @Override
    public OptionExerciseOrderDelResTBean createFromParcel(Parcel parcel) {
        OptionExerciseOrderDelResTBean bean = new OptionExerciseOrderDelResTBean();
        // The head is resolved with FixHead's loader, and every tag after it with FixTag's loader.
        bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
        // The cast throws ClassCastException if the value in this slot is not a FixTag.
        bean.tag10001 = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.customer = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.localOrderID = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.tag10036 = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.tag10038 = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.errorMsg = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.orderStatus = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.tag10207 = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.tag10053 = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.optionExerciseOrderID = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.cancelDeleteQty = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.reservedExercise1 = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        // reservedExercise2 is the last slot, so anything written after it is left unread.
        bean.reservedExercise2 = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

        return bean;
    }

    @Override
    public OptionExerciseOrderDelResTBean[] newArray(int size) {
        // Returns an array of the requested length with every element null.
        return new OptionExerciseOrderDelResTBean[size];
    }
}

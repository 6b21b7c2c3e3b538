package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Rebuilds an OptionExerciseOrderDelResTBean, which is a head followed by thirteen tags in write
 * order. Adding or dropping a tag on only one side shifts every field after it.
 */
final class OptionExerciseOrderDelResTBeanCreator implements Parcelable.Creator {
    OptionExerciseOrderDelResTBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        OptionExerciseOrderDelResTBean bean = new OptionExerciseOrderDelResTBean();
        bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
        // Tags resolve through FixTag's class loader. A tag written as null reads back as null.
        bean.firstTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.secondTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.thirdTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.fourthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.fifthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.sixthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.seventhTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.eighthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.ninthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.tenthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.eleventhTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.twelfthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.thirteenthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new OptionExerciseOrderDelResTBean[size];
    }
}

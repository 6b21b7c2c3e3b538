package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Rebuilds an OptionExerciseOrderInsertResTBean, which is a head followed by twenty-two tags. The
 * count and order here must match the bean's writer exactly, or every following field is misread.
 */
final class OptionExerciseOrderInsertResTBeanCreator implements Parcelable.Creator {
    OptionExerciseOrderInsertResTBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        OptionExerciseOrderInsertResTBean bean = new OptionExerciseOrderInsertResTBean();
        // All entries are resolved through FixTag's class loader. readParcelable still returns the
        // concrete class that was written, and null where null was written.
        bean.head = (FixHead) parcel.readParcelable(FixTag.class.getClassLoader());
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
        bean.fourteenthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.fifteenthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.sixteenthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.seventeenthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.eighteenthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.nineteenthTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.twentiethTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.twentyFirstTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.twentySecondTag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new OptionExerciseOrderInsertResTBean[size];
    }
}

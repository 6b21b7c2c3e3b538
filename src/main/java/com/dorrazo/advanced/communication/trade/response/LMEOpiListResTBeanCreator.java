package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

/**
 * Rebuilds an LMEOpiListResTBean by reading mixed strings, ints and a flag in the bean's write
 * order.
 */
final class LMEOpiListResTBeanCreator implements Parcelable.Creator {
    LMEOpiListResTBeanCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        LMEOpiListResTBean bean = new LMEOpiListResTBean();
        // FrameHead is read in place through its CREATOR with no class-name prefix. Its writer
        // must therefore use writeToParcel, not writeParcelable, or every later read shifts.
        bean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
        bean.firstText = parcel.readString();
        bean.secondText = parcel.readString();
        bean.firstNumber = parcel.readInt();
        bean.thirdText = parcel.readString();
        // readBooleanArray throws if the stored length differs from this array's length, so the
        // flag must have been written as a one-element boolean array.
        boolean[] flags = new boolean[1];
        parcel.readBooleanArray(flags);
        bean.flag = flags[0];
        bean.fourthText = parcel.readString();
        bean.secondNumber = parcel.readInt();
        bean.fifthText = parcel.readString();
        bean.sixthText = parcel.readString();
        bean.seventhText = parcel.readString();
        bean.eighthText = parcel.readString();
        bean.ninthText = parcel.readString();
        bean.tenthText = parcel.readString();
        bean.eleventhText = parcel.readString();
        bean.twelfthText = parcel.readString();
        bean.thirteenthText = parcel.readString();
        bean.fourteenthText = parcel.readString();
        bean.fifteenthText = parcel.readString();
        return bean;
    }

    @Override
    public Object[] newArray(int size) {
        return new LMEOpiListResTBean[size];
    }
}

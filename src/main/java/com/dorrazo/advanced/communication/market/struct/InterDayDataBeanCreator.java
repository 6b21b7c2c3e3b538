/*
 * Rebuilds an OptionStdderationInterDayDataBean from a parcel. It reads back the five values that
 * the bean's writeToParcel writes, in the same order; remark, volatilityValue and optionPriceFlag
 * are not in the parcel and come back at their defaults.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class InterDayDataBeanCreator implements Parcelable.Creator {


    @Override
    public Object createFromParcel(Parcel source) {
        OptionStdderationInterDayDataBean optionStdderationInterDayDataBean=new OptionStdderationInterDayDataBean();
        optionStdderationInterDayDataBean.time = source.readInt();
        optionStdderationInterDayDataBean.optionClosePrice = source.readFloat();
        optionStdderationInterDayDataBean.optionVolume = source.readFloat();
        optionStdderationInterDayDataBean.subjectClosePrice = source.readFloat();
        optionStdderationInterDayDataBean.bak = source.readString();

        return optionStdderationInterDayDataBean;
    }

    @Override
    public Object[] newArray(int size) {
        // Android uses this to size arrays of beans; every element starts null.
        return new OptionStdderationInterDayDataBean[size];
    }

}

/*
 * Reads a FixFinancialCalenderHistoryResBean back from a Parcel: the head first, then reqIdentify,
 * calendarTitle, calendarData and calendarCode, in a fixed order matching the writer.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class FixFinancialCalenderHistoryResBeanCreator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel in)
    {
        FixFinancialCalenderHistoryResBean resTB = new FixFinancialCalenderHistoryResBean();
        resTB.head = in.readParcelable(FixHead.class.getClassLoader());
        // Each field is read with FixHead's class loader, which readParcelable uses to load the
        // class recorded in the parcel at that position.
        resTB.reqIdentify = in.readParcelable(FixHead.class.getClassLoader());
        resTB.calendarTitle = in.readParcelable(FixHead.class.getClassLoader());
        resTB.calendarData = in.readParcelable(FixHead.class.getClassLoader());
        resTB.calendarCode = in.readParcelable(FixHead.class.getClassLoader());
        return resTB;
    }

    /**
     * Lets the framework allocate typed arrays of this response bean.
     */
    public Object[] newArray(int size)
    {
        return new FixFinancialCalenderHistoryResBean[size];
    }
}

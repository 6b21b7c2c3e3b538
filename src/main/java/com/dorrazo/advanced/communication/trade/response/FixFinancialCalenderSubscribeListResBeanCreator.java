/*
 * Rebuilds a FixFinancialCalenderSubscribeListResBean from a Parcel: an empty bean is created,
 * then head, reqIdentify, calendarTitle, calendarData and calendarCode are read one after another
 * with the FixHead class loader. A Parcel is read in sequence, so moving or dropping one read
 * shifts every later field onto the wrong value.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class FixFinancialCalenderSubscribeListResBeanCreator implements Parcelable.Creator
{
    public Object createFromParcel( Parcel in )
    {
        FixFinancialCalenderSubscribeListResBean resBean = new FixFinancialCalenderSubscribeListResBean();
        resBean.head = in.readParcelable( FixHead.class.getClassLoader() );
        resBean.reqIdentify = in.readParcelable( FixHead.class.getClassLoader() );
        resBean.calendarTitle = in.readParcelable( FixHead.class.getClassLoader() );
        resBean.calendarData = in.readParcelable( FixHead.class.getClassLoader() );
        resBean.calendarCode = in.readParcelable( FixHead.class.getClassLoader() );


        return resBean;

    }

    public Object[] newArray( int size )
    {
        return new FixFinancialCalenderSubscribeListResBean[size];
    }
}

/*
 * Rebuilds a FixFinancialCalenderSingleCaseResBean from a Parcel. It creates an empty bean and
 * fills head, loginId, reqIdentify and calendarData in that fixed order, each through
 * readParcelable with the FixHead class loader. The order has to match the order the parcel was
 * written in.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class FixFinancialCalenderSingleCaseResBeanCreator implements Parcelable.Creator
{
    public Object createFromParcel( Parcel in )
    {
        FixFinancialCalenderSingleCaseResBean resBean = new FixFinancialCalenderSingleCaseResBean();
        resBean.head = in.readParcelable( FixHead.class.getClassLoader() );
        resBean.loginId = in.readParcelable( FixHead.class.getClassLoader() );
        resBean.reqIdentify = in.readParcelable( FixHead.class.getClassLoader() );
        resBean.calendarData = in.readParcelable( FixHead.class.getClassLoader() );

        return resBean;

    }

    public Object[] newArray( int size )
    {
        return new FixFinancialCalenderSingleCaseResBean[size];
    }
}

/*
 * Rebuilds a FixFinancialCalendarSingleCaseReqBean from a Parcel by reading the head and then two
 * FixTag values, in the same order the bean writes them.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class FixFinancialCalendarSingleCaseReqBeanCreator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel in)
    {
        FixFinancialCalendarSingleCaseReqBean bean = new FixFinancialCalendarSingleCaseReqBean();
        bean.head = in.readParcelable(FixHead.class.getClassLoader());
        // Only the value is copied out of each parceled FixTag, into the reqIdentify and json
        // objects the new bean already holds, so those tag objects themselves are kept.
        bean.reqIdentify.setValue(((FixTag) in.readParcelable(FixTag.class.getClassLoader())).getValue());
        bean.json.setValue(((FixTag) in.readParcelable(FixTag.class.getClassLoader())).getValue());
        return bean;
    }

    public Object[] newArray(int size)
    {
        return new FixFinancialCalendarSingleCaseReqBean[size];
    }
}

/*
 * Rebuilds a ReturnConditionStateResTBean from a Parcel by reading its header followed by five
 * tags in a fixed order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class ReturnConditionStateResTBeanCreator
    implements Parcelable.Creator
{

    ReturnConditionStateResTBeanCreator()
    {
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        ReturnConditionStateResTBean bean = new ReturnConditionStateResTBean();
        // Reads are positional, so the header and the five tags must arrive in exactly this
        // sequence, and reordering these lines shifts every later field.
        bean.head = (FixHead)parcel.readParcelable(FixHead.class.getClassLoader());
        bean.userName = (FixTag)parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiSeral = (FixTag)parcel.readParcelable(FixHead.class.getClassLoader());
        bean.condiOrderSte = (FixTag)parcel.readParcelable(FixHead.class.getClassLoader());
        bean.errorText = (FixTag)parcel.readParcelable(FixHead.class.getClassLoader());
        bean.orderNo = (FixTag)parcel.readParcelable(FixHead.class.getClassLoader());
        return bean;
    }

    @Override
    public Object[] newArray(int i)
    {
        // Creates a typed array of length i with null slots.
        return new ReturnConditionStateResTBean[i];
    }
}

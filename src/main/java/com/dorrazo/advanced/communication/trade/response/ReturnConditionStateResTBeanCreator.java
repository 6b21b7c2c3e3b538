package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Rebuilds a ReturnConditionStateResTBean from a Parcel: head, then five tags in the order the
 * bean writes them. Nothing is read after orderNo, so any other field keeps what the constructor
 * gave it.
 */
final class ReturnConditionStateResTBeanCreator
    implements Parcelable.Creator
{

    ReturnConditionStateResTBeanCreator()
    {
    }

    @Override
    public Object createFromParcel(Parcel parcel)
    {
        ReturnConditionStateResTBean returnconditionstaterestbean = new ReturnConditionStateResTBean();
        returnconditionstaterestbean.head = (FixHead)parcel.readParcelable(FixHead.class.getClassLoader());
        returnconditionstaterestbean.userName = (FixTag)parcel.readParcelable(FixHead.class.getClassLoader());
        returnconditionstaterestbean.condiSeral = (FixTag)parcel.readParcelable(FixHead.class.getClassLoader());
        returnconditionstaterestbean.condiOrderSte = (FixTag)parcel.readParcelable(FixHead.class.getClassLoader());
        returnconditionstaterestbean.errorText = (FixTag)parcel.readParcelable(FixHead.class.getClassLoader());
        returnconditionstaterestbean.orderNo = (FixTag)parcel.readParcelable(FixHead.class.getClassLoader());
        return returnconditionstaterestbean;
    }

    @Override
    public Object[] newArray(int i)
    {
        return new ReturnConditionStateResTBean[i];
    }
}

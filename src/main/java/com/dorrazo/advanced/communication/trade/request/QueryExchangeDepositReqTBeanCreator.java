/*
 * Restores a QueryExchangeDepositReqTBean from a Parcel. It reads the head, five single FixTag
 * fields, the generic tag list and the tailer, in that sequence. Parcel reads go by position, so
 * this order has to mirror the bean's write order exactly, or each later field receives its
 * neighbour's data.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * QueryExchangeDepositReqTBean 的 Parcelable 创建器。
 */
final class QueryExchangeDepositReqTBeanCreator implements Parcelable.Creator
{
    public Object createFromParcel(Parcel in)
    {
        QueryExchangeDepositReqTBean reqTB = new QueryExchangeDepositReqTBean();
        reqTB.head = in.readParcelable(FixHead.class.getClassLoader());
        reqTB.androidId = in.readParcelable(FixTag.class.getClassLoader());
        reqTB.clientName = in.readParcelable(FixTag.class.getClassLoader());
        reqTB.clientPassword = in.readParcelable(FixTag.class.getClassLoader());
        reqTB.exchangeCode = in.readParcelable(FixTag.class.getClassLoader());
        reqTB.deviceId = in.readParcelable(FixTag.class.getClassLoader());
        // The tag list is rebuilt as a new typed ArrayList through FixTag.CREATOR and replaces
        // whatever list the fresh bean held.
        reqTB.tags = in.createTypedArrayList(FixTag.CREATOR);
        reqTB.tailer = in.readParcelable(FixTailer.class.getClassLoader());
        return reqTB;
    }

    /**
     * Lets the framework allocate correctly typed arrays of this bean when it reads parceled
     * arrays.
     */
    public Object[] newArray(int size)
    {
        return new QueryExchangeDepositReqTBean[size];
    }
}

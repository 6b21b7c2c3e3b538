/*
 * Rebuilds an EntitlementOrderReqTBean from a Parcel by reading eight parcelable values, head
 * first and channelCode last, with no tags list or tailer, and makes typed arrays of the bean.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class EntitlementOrderReqTBeanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
        EntitlementOrderReqTBean mEntitlementOrderReqTBean = new EntitlementOrderReqTBean();
        // Each readParcelable consumes one stored class name plus that object's data, so these
        // reads must follow the exact order the bean was written in; a written null comes back as
        // null.
        mEntitlementOrderReqTBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        mEntitlementOrderReqTBean.userName = parcel.readParcelable(FixHead.class.getClassLoader());
        mEntitlementOrderReqTBean.accountNumber = parcel.readParcelable(FixHead.class.getClassLoader());
        mEntitlementOrderReqTBean.orderPrice = parcel.readParcelable(FixHead.class.getClassLoader());
        mEntitlementOrderReqTBean.orderQuantity = parcel.readParcelable(FixHead.class.getClassLoader());
        mEntitlementOrderReqTBean.orderType = parcel.readParcelable(FixHead.class.getClassLoader());
        mEntitlementOrderReqTBean.orderStatus = parcel.readParcelable(FixHead.class.getClassLoader());
        mEntitlementOrderReqTBean.channelCode=parcel.readParcelable(FixHead.class.getClassLoader());
        return mEntitlementOrderReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new EntitlementOrderReqTBean[i];
    }
}

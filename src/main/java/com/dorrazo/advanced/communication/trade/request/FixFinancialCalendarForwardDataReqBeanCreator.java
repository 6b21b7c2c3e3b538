/*
 * Rebuilds a financial-calendar forwarding request bean from a Parcel: a FixHead, then two FixTag
 * entries whose values are copied into tags the bean already holds.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class FixFinancialCalendarForwardDataReqBeanCreator implements
        Parcelable.Creator<FixFinancialCalendarForwardDataReqBean> {

    @Override
    public FixFinancialCalendarForwardDataReqBean createFromParcel(Parcel parcel) {
        FixFinancialCalendarForwardDataReqBean bean = new FixFinancialCalendarForwardDataReqBean();
        bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
        // Only the value is taken from the parcelled tag, so the bean keeps its own reqIdentify
        // object. The entry must be non-null, because getValue is called on it directly.
        bean.reqIdentify.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        bean.json.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        return bean;
    }

    @Override
    public FixFinancialCalendarForwardDataReqBean[] newArray(int size) {
        return new FixFinancialCalendarForwardDataReqBean[size];
    }
}

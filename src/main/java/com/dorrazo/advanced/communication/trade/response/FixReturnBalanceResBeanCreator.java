/*
 * Rebuilds a FixReturnBalanceResBean from a Parcel by reading a FixHead and then ten FixTag fields
 * one after another, each assigned directly. No list or tailer is read, so the parcel layout ends
 * after riskRatio.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/******************************
 * 账户资金返回参数
 ******************************/
final class FixReturnBalanceResBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel paramParcel) {
        FixReturnBalanceResBean fixReturnBalanceResBean = new FixReturnBalanceResBean();
        fixReturnBalanceResBean.head = ((FixHead) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        // The amount fields are kept as the FixTag objects read; no arithmetic or check is done
        // here, so values pass through unchanged.
        fixReturnBalanceResBean.balance = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        fixReturnBalanceResBean.currency = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        fixReturnBalanceResBean.frozenAmount = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        fixReturnBalanceResBean.withdrawable = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        // result and the error fields come after the amounts in this layout and must be written
        // after them too; reordering either side would put amount data into status fields.
        fixReturnBalanceResBean.result = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        fixReturnBalanceResBean.errorCode = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        fixReturnBalanceResBean.message = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        fixReturnBalanceResBean.marketValue = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        fixReturnBalanceResBean.totalAssets = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        fixReturnBalanceResBean.riskRatio = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        return fixReturnBalanceResBean;
    }

    @Override
    public Object[] newArray(int paramInt) {
        // Array of the requested size with null slots, declared as Object[] because of the raw
        // Creator type.
        return new FixReturnBalanceResBean[paramInt];
    }
}

/*
 * Rebuilds a FixReturnOrderDelResBean from a Parcel. After the FixHead it reads twenty-two FixTag
 * fields, then a typed list of extra FixTag entries, a FixTailer and finally one plain string for
 * orderRemark. All reads consume the Parcel in sequence, so each step depends on the previous one
 * having taken exactly what the writer put there.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Final, package-private and stateless; it uses the raw Creator type, so its results are typed as
 * Object.
 */
final class FixReturnOrderDelResBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel paramParcel) {
        // A new bean is built on each call and returned without any check on the values read.
        FixReturnOrderDelResBean fixReturnOrderDelResBean = new FixReturnOrderDelResBean();
        fixReturnOrderDelResBean.head = ((FixHead) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        // Named tags are assigned from the parcel rather than filled in place, so a null written
        // for any of them leaves that field null.
        fixReturnOrderDelResBean.result = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.errorCode = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.message = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.customerName = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.contract = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.sHFlag = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.orderPrice = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.orderAmount = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.orderStatus = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.tradeTime = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.exNo = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.dealQty = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.orderDirection = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.errorText = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.opiqty = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.remainQty = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.requestId = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.tradePrice = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.orderTime = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.cancelQty = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixReturnOrderDelResBean.orderSource = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        // Last named tag; the list read next starts right after it.
        fixReturnOrderDelResBean.exchangeOrderNo = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        // Builds an ArrayList from a stored count and that many FixTag entries via FixTag.CREATOR,
        // or null when the count is -1.
        fixReturnOrderDelResBean.tags = paramParcel.createTypedArrayList(FixTag.CREATOR);
        // The tailer can only be read once the list has taken exactly its declared number of
        // entries.
        fixReturnOrderDelResBean.tailer = ((FixTailer) paramParcel.readParcelable(FixTailer.class.getClassLoader()));
        // orderRemark is a plain String, not a FixTag, and comes after the tailer, so it must also
        // be the last value written for this bean.
        fixReturnOrderDelResBean.orderRemark = paramParcel.readString();
        return fixReturnOrderDelResBean;
    }

    /**
     * Returns an array of the requested length with null slots.
     */
    @Override
    public Object[] newArray(int paramInt) {
        return new FixReturnOrderDelResBean[paramInt];
    }
}

/*
 * Rebuilds a FixRedEnvelopeResBean from a Parcel: a FixHead, nine named FixTag fields, a typed
 * list of extra FixTag entries and a FixTailer, read strictly in that order. The result is
 * declared as Object because the creator uses the raw Creator type.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/******************************
 * 红包返回参数
 ******************************/
final class FixRedEnvelopeResBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel paramParcel) {
        FixRedEnvelopeResBean fixRedEnvelopeResBean = new FixRedEnvelopeResBean();
        fixRedEnvelopeResBean.head = ((FixHead) paramParcel.readParcelable(FixHead.class.getClassLoader()));
        // Named tags are resolved with FixTag's own class loader and assigned directly, so a null
        // written in the parcel leaves the field null.
        fixRedEnvelopeResBean.result = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixRedEnvelopeResBean.errorCode = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixRedEnvelopeResBean.message = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixRedEnvelopeResBean.envelopeNo = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixRedEnvelopeResBean.envelopeBalance = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixRedEnvelopeResBean.customerName = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixRedEnvelopeResBean.envelopeType = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixRedEnvelopeResBean.recordCount = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        fixRedEnvelopeResBean.envelopeRemark = ((FixTag) paramParcel.readParcelable(FixTag.class.getClassLoader()));
        // createTypedArrayList reads a count and then that many FixTag objects through
        // FixTag.CREATOR; a stored count of -1 gives null instead of an empty list.
        fixRedEnvelopeResBean.tags = paramParcel.createTypedArrayList(FixTag.CREATOR);
        // The tailer follows the list, so it can be read only after the list has consumed exactly
        // the number of entries it declared.
        fixRedEnvelopeResBean.tailer = ((FixTailer) paramParcel.readParcelable(FixTailer.class.getClassLoader()));
        return fixRedEnvelopeResBean;
    }

    @Override
    public Object[] newArray(int paramInt) {
        // Array of the requested size with null slots, declared as Object[].
        return new FixRedEnvelopeResBean[paramInt];
    }
}

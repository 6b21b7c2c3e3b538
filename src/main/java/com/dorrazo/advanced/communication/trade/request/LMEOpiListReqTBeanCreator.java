/*
 * Rebuilds an LMEOpiListReqTBean from a Parcel: an inline frame head, then userName, counterCode
 * and reqIdentify as strings.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class LMEOpiListReqTBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        LMEOpiListReqTBean mLMEOpiListReqTBean = new LMEOpiListReqTBean();
        // Read straight through FrameHead.CREATOR with no stored class name, so the head must be
        // written by its own writeToParcel, not by writeParcelable.
        mLMEOpiListReqTBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
        // readString returns null where a null string was written.
        mLMEOpiListReqTBean.userName = parcel.readString();
        mLMEOpiListReqTBean.counterCode = parcel.readString();
        mLMEOpiListReqTBean.reqIdentify = parcel.readString();
        return mLMEOpiListReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new LMEOpiListReqTBean[i];
    }
}

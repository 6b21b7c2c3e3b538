package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
  *Description:  报价
 */

final class InquiryPriceReqTBeanCreator implements Parcelable.Creator{
    @Override
    public Object createFromParcel(Parcel parcel) {
        InquiryPriceReqTBean mInquiryPriceReqTBean = new InquiryPriceReqTBean();
        // Seven values are read in write order, head through remark, with no tags list or tailer.
        // The loader passed in only resolves stored class names. Nulls come back as null.
        mInquiryPriceReqTBean.head = parcel.readParcelable(FixTag.class.getClassLoader());
        mInquiryPriceReqTBean.clientCode = parcel.readParcelable(FixTag.class.getClassLoader());
        mInquiryPriceReqTBean.accountCode = parcel.readParcelable(FixTag.class.getClassLoader());
        mInquiryPriceReqTBean.price = parcel.readParcelable(FixTag.class.getClassLoader());
        mInquiryPriceReqTBean.quantity=parcel.readParcelable(FixTag.class.getClassLoader());
        mInquiryPriceReqTBean.contractCode=parcel.readParcelable(FixTag.class.getClassLoader());
        mInquiryPriceReqTBean.remark=parcel.readParcelable(FixTag.class.getClassLoader());
        return mInquiryPriceReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new InquiryPriceReqTBean[i];
    }
}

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
        // Seven values are read in write order, head through remark; the parcel has no tags list or
        // tailer. Each tag's value goes into the constructor's tag, which is also its entry in tags.
        // The loader passed in only resolves stored class names.
        mInquiryPriceReqTBean.head = parcel.readParcelable(FixTag.class.getClassLoader());
        mInquiryPriceReqTBean.clientCode.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mInquiryPriceReqTBean.accountCode.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mInquiryPriceReqTBean.price.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mInquiryPriceReqTBean.quantity.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mInquiryPriceReqTBean.contractCode.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        mInquiryPriceReqTBean.remark.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        return mInquiryPriceReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new InquiryPriceReqTBean[i];
    }
}

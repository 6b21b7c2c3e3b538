package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
  *Description:  询价单查询
 */

final class InquiryPriceListReqTBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        InquiryPriceListReqTBean mInquiryPriceListReqTBean = new InquiryPriceListReqTBean();
        // The parcel has no tags list or tailer; only head plus seven fields are read, in write
        // order, each value into the constructor's tag, which is also its entry in tags. The class
        // loader only resolves each value's stored class name.
        mInquiryPriceListReqTBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        mInquiryPriceListReqTBean.clientCode.setValue(((FixTag) parcel.readParcelable(FixHead.class.getClassLoader())).getValue());
        mInquiryPriceListReqTBean.accountCode.setValue(((FixTag) parcel.readParcelable(FixHead.class.getClassLoader())).getValue());
        mInquiryPriceListReqTBean.price.setValue(((FixTag) parcel.readParcelable(FixHead.class.getClassLoader())).getValue());
        mInquiryPriceListReqTBean.quantity.setValue(((FixTag) parcel.readParcelable(FixHead.class.getClassLoader())).getValue());
        mInquiryPriceListReqTBean.contractCode.setValue(((FixTag) parcel.readParcelable(FixHead.class.getClassLoader())).getValue());
        mInquiryPriceListReqTBean.orderType.setValue(((FixTag) parcel.readParcelable(FixHead.class.getClassLoader())).getValue());
        mInquiryPriceListReqTBean.remark.setValue(((FixTag) parcel.readParcelable(FixHead.class.getClassLoader())).getValue());
        return mInquiryPriceListReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new InquiryPriceListReqTBean[i];
    }
}

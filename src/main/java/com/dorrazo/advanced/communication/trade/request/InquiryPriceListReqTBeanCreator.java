package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
  *Description:  询价单查询
 */

final class InquiryPriceListReqTBeanCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        InquiryPriceListReqTBean mInquiryPriceListReqTBean = new InquiryPriceListReqTBean();
        // This bean has no tags list or tailer; only head plus seven fields are read, in write
        // order. The class loader only resolves each value's stored class name, and a null written
        // value returns null.
        mInquiryPriceListReqTBean.head = parcel.readParcelable(FixHead.class.getClassLoader());
        mInquiryPriceListReqTBean.clientCode = parcel.readParcelable(FixHead.class.getClassLoader());
        mInquiryPriceListReqTBean.accountCode = parcel.readParcelable(FixHead.class.getClassLoader());
        mInquiryPriceListReqTBean.price = parcel.readParcelable(FixHead.class.getClassLoader());
        mInquiryPriceListReqTBean.quantity = parcel.readParcelable(FixHead.class.getClassLoader());
        mInquiryPriceListReqTBean.contractCode = parcel.readParcelable(FixHead.class.getClassLoader());
        mInquiryPriceListReqTBean.orderType = parcel.readParcelable(FixHead.class.getClassLoader());
        mInquiryPriceListReqTBean.remark = parcel.readParcelable(FixHead.class.getClassLoader());
        return mInquiryPriceListReqTBean;
    }

    @Override
    public Object[] newArray(int i) {
        return new InquiryPriceListReqTBean[i];
    }
}

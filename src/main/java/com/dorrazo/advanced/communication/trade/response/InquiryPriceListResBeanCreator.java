/*
 * Rebuilds an InquiryPriceListResTBean from a Parcel by reading eighteen nested Parcelable fields
 * in one fixed sequence, from head to reqIdentify, and supplies arrays typed as that bean. There
 * is no tag list or tailer; the last read ends the record.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class InquiryPriceListResBeanCreator implements Parcelable.Creator{
	
	@Override
	public Object createFromParcel(Parcel source) {
		// Each readParcelable reads the class name stored with the value, then that class's own
		// data, using FixHead's class loader to find the class. A null slot yields a null field.
		InquiryPriceListResTBean inquiryPriceListResBean = new InquiryPriceListResTBean();
		inquiryPriceListResBean.head = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.userName = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.result = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.backCode = source.readParcelable(FixHead.class
                .getClassLoader());
		// quoteInfo and quoteNote sit between backCode and the exchange field. The single-quote
		// receipt creator in this package has neither slot, and it reads message where this one
		// reads backCode.
		inquiryPriceListResBean.quoteInfo = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.quoteNote = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.exhangeNo = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.contractId = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.moneyType = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.forQuoteLocalId = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.forQuoteSysId = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.forQuoteTime = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.forQuoteStatus = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.forQuoteStatusText = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.tradeCode = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.traderNo = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.orderTradeNo = source.readParcelable(FixHead.class
                .getClassLoader());
		inquiryPriceListResBean.reqIdentify = source.readParcelable(FixHead.class
                .getClassLoader());
		return inquiryPriceListResBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new InquiryPriceListResTBean[size];
	}

}

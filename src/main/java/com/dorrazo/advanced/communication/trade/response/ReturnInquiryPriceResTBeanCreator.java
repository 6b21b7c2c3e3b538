/*
 * Rebuilds a ReturnInquiryPriceResTBean from a Parcel by reading its head and then fourteen more
 * parcelable fields in one fixed sequence, which has to mirror the order they were written in.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class ReturnInquiryPriceResTBeanCreator implements
		Parcelable.Creator<ReturnInquiryPriceResTBean> {
	@Override
	public ReturnInquiryPriceResTBean createFromParcel(Parcel source) {
		ReturnInquiryPriceResTBean bean = new ReturnInquiryPriceResTBean();
		// Every read passes FixHead's class loader; the object's class comes from the name stored
		// in the parcel, and the loader is only used to find that class.
		bean.head = source.readParcelable(FixHead.class.getClassLoader());
		bean.userName = source.readParcelable(FixHead.class.getClassLoader());
		bean.result = source.readParcelable(FixHead.class.getClassLoader());
		bean.message = source.readParcelable(FixHead.class.getClassLoader());
		bean.exchangeNo = source.readParcelable(FixHead.class.getClassLoader());
		bean.contractID = source.readParcelable(FixHead.class.getClassLoader());
		bean.moneyType = source.readParcelable(FixHead.class.getClassLoader());
		bean.forQuoteLocalID = source.readParcelable(FixHead.class
				.getClassLoader());
		bean.forQuoteSysID = source.readParcelable(FixHead.class
				.getClassLoader());
		bean.forQuoteTime = source.readParcelable(FixHead.class
				.getClassLoader());
		bean.forQuoteStatus = source.readParcelable(FixHead.class
				.getClassLoader());
		bean.forQuoteStatusText = source.readParcelable(FixHead.class
				.getClassLoader());
		bean.tradeCode = source.readParcelable(FixHead.class.getClassLoader());
		bean.traderNo = source.readParcelable(FixHead.class.getClassLoader());
		bean.orderTradeNo = source.readParcelable(FixHead.class
				.getClassLoader());
		// Reading stops after orderTradeNo, so the bean's tags list and tailer stay as its no-arg
		// constructor left them.
		return bean;
	}

	@Override
	public ReturnInquiryPriceResTBean[] newArray(int size) {
		return new ReturnInquiryPriceResTBean[size];
	}

}

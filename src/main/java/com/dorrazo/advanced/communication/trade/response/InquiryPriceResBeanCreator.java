/*
 * Rebuilds an InquiryPriceResTBean from a Parcel by reading sixteen nested Parcelable fields in
 * one fixed order, head first and reqIdentify last. It also supplies arrays typed as that bean.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 报价回执CREATOR
 */
final class InquiryPriceResBeanCreator implements Parcelable.Creator{
	
	@Override
	public Object createFromParcel(Parcel source) {
		// The bean starts empty and is filled in read order. Parcel stores values back to back
		// without names, so each read takes the next slot, and one missing or extra field shifts
		// all later ones.
		InquiryPriceResTBean endPriceResBean = new InquiryPriceResTBean();
		endPriceResBean.head = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.userName = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.result = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.message = source.readParcelable(FixHead.class
                .getClassLoader());
		// From exhangeNo onward, the sequence matches the price-list creator in this package, and
		// only the fields before it differ. Changing this tail means checking that creator as
		// well.
		endPriceResBean.exhangeNo = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.contractId = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.moneyType = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.forQuoteLocalId = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.forQuoteSysId = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.forQuoteTime = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.forQuoteStatus = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.forQuoteStatusText = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.tradeCode = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.traderNo = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.orderTradeNo = source.readParcelable(FixHead.class
                .getClassLoader());
		endPriceResBean.reqIdentify = source.readParcelable(FixHead.class
                .getClassLoader());
		return endPriceResBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new InquiryPriceResTBean[size];
	}

}

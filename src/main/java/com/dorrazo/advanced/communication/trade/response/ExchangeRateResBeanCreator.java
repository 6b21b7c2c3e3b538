/*
 * Rebuilds an ExchangeRateResTBean from a Parcel by reading its head and four rate fields as
 * nested Parcelables. It also makes arrays whose element type is that bean.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 服务器返回外汇汇率Creator
 */
final class ExchangeRateResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		// Parcel reads are sequential, so these five reads must follow the exact order in which
		// the fields were written. If they don't, each later field gets its neighbour's data.
		ExchangeRateResTBean exchangeRateResBean = new ExchangeRateResTBean();
		exchangeRateResBean.head = source
				.readParcelable(FixHead.class.getClassLoader());
		exchangeRateResBean.buyRate = source
				.readParcelable(FixHead.class.getClassLoader());
		exchangeRateResBean.sellRate = source
				.readParcelable(FixHead.class.getClassLoader());
		exchangeRateResBean.rateDate = source
				.readParcelable(FixHead.class.getClassLoader());
		exchangeRateResBean.rate = source
				.readParcelable(FixHead.class.getClassLoader());
		return exchangeRateResBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new ExchangeRateResTBean[size];
	}
}

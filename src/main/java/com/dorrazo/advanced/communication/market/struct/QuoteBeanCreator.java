package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class QuoteBeanCreator implements Parcelable.Creator{
	/**
	 * Reads must mirror QuoteBean's write order and types exactly, because Parcel carries no field
	 * names and one shifted read misaligns every later field.
	 */
	public Object createFromParcel(Parcel source) {
		QuoteBean bean = new QuoteBean();
		bean.marketId = source.readInt();
		bean.contractId = source.readInt();

		bean.newPrice = source.readFloat();
		bean.openPrice = source.readFloat();
		bean.highPrice = source.readFloat();
		bean.lowPrice = source.readFloat();
		bean.preClosePrice = source.readFloat();
		bean.preSettlePrice = source.readFloat();

		bean.settlePrice = source.readFloat();
		bean.closePrice = source.readFloat();
		bean.volume = source.readFloat();
		bean.amount = source.readFloat();
		bean.openInterest = source.readFloat();
		bean.preOpenInterest = source.readFloat();
		bean.buyPrice = source.readFloat();
		bean.buyVolume = source.readFloat();

		bean.sellPrice = source.readFloat();
		bean.sellVolume = source.readFloat();
		bean.upperLimitPrice = source.readFloat();
		bean.lowerLimitPrice = source.readFloat();

		bean.averagePrice = source.readFloat();
		bean.currentVolume = source.readFloat();
		bean.innerVolume = source.readFloat();
		bean.outerVolume = source.readFloat();
		bean.openInterestChange = source.readFloat();
		bean.changeValue = source.readFloat();
		bean.changeRate = source.readFloat();
		// tradeDate is the only int among the trailing floats, so it must stay an int read at this
		// position.
		bean.tradeDate = source.readInt();
		bean.preAveragePrice = source.readFloat();

		bean.amplitude = source.readFloat();
		bean.volumeRatio = source.readFloat();
		return bean;
	}
	public Object[] newArray(int size) {
		return new QuoteBean[size];
	}
}

/*
 * Rebuilds one option quote record from a parcel. It reads the market and name ids, then four
 * OptionMiniQuoteItemBean lists for bids and asks and their volumes. Next come twenty-three single
 * items for price, volume, open interest, limits, high, low, open, close, settle, the Greeks and
 * the averages. Last come the contract code and a float history volatility. Every step reads from
 * the current parcel position, so this order must equal the writer's order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.struct.OptionMiniQuoteItemBean;

/**
 * 逐笔记录Creator
 *
 */
final class OptionRecordResBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		OptionRecordResBean itemBean = new OptionRecordResBean();
		itemBean.marketId = source.readInt();
		itemBean.nameId = source.readInt();
		// Each list is filled into the list object the record already holds.
		source.readTypedList(itemBean.bidList, OptionMiniQuoteItemBean.CREATOR);
		source.readTypedList(itemBean.bidVolList, OptionMiniQuoteItemBean.CREATOR);
		source.readTypedList(itemBean.askList, OptionMiniQuoteItemBean.CREATOR);
		source.readTypedList(itemBean.askVolList, OptionMiniQuoteItemBean.CREATOR);
		// Each single item is read by the item creator directly, with no null marker or class name
		// in front of it, so the writer must have stored each item's fields in place.
		itemBean.newPrice = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.volume = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.openInterest = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.yesterdayOpenInterest = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.upperLimit = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.lowerLimit = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.high = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.low = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.open = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.close = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.yesterdayClose = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.settle = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.yesterdaySettle = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.theoryPrice = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.delta = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.gamma = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.theta = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.vega = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.rho = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.avgPrice = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.std = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.trueOrFalse = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		itemBean.avgPrice2 = OptionMiniQuoteItemBean.CREATOR.createFromParcel(source);
		// These two scalars come after all twenty-three items, so any change to the item count
		// above shifts where they are read from.
		itemBean.contractCode = source.readString();
		itemBean.historyVolatility = source.readFloat();
		
		return itemBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new OptionRecordResBean[size];
	}

}

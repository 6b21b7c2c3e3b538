/*
 * Android's Parcelable machinery uses this class to rebuild a market-data response bean from a
 * Parcel. It creates an empty bean, then reads back its head, a fixed run of single tags, the
 * general tag list and finally the tailer. Parcel reads are positional and carry no field names,
 * so this order must match the one the bean's writer used exactly.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 类描述: MarketData响应解析器
 * 功能描述: MarketData响应解析器
 */
final class FixMarketDataResBeanCreator implements Parcelable.Creator<FixMarketDataResBean> {

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public FixMarketDataResBean createFromParcel(Parcel source) {
		FixMarketDataResBean ret=new FixMarketDataResBean();
		// The head is read with FixHead's class loader and each single tag with FixTag's. The
		// loader resolves the class name that writeParcelable stored. Each call consumes exactly
		// the next entry, so moving or dropping one line shifts every field after it.
		ret.head=source.readParcelable(FixHead.class.getClassLoader());
		ret.clientNo=source.readParcelable(FixTag.class.getClassLoader());
		ret.reqSeq=source.readParcelable(FixTag.class.getClassLoader());
		ret.sessionNo=source.readParcelable(FixTag.class.getClassLoader());
		ret.branchNo=source.readParcelable(FixTag.class.getClassLoader());
		ret.exchangeCode=source.readParcelable(FixTag.class.getClassLoader());
		ret.exNo=source.readParcelable(FixTag.class.getClassLoader());
		ret.contract=source.readParcelable(FixTag.class.getClassLoader());
		ret.newPrice=source.readParcelable(FixTag.class.getClassLoader());
		ret.priceLimit=source.readParcelable(FixTag.class.getClassLoader());
		ret.appStopFlag=source.readParcelable(FixTag.class.getClassLoader());
		ret.deprStopFlag=source.readParcelable(FixTag.class.getClassLoader());
		ret.errorMsg=source.readParcelable(FixTag.class.getClassLoader());
		ret.marketPrice=source.readParcelable(FixTag.class.getClassLoader());
		ret.marketPriceDate=source.readParcelable(FixTag.class.getClassLoader());
		ret.bidSize=source.readParcelable(FixTag.class.getClassLoader());
		ret.askSize=source.readParcelable(FixTag.class.getClassLoader());
		// The tag list is rebuilt with createTypedArrayList and FixTag.CREATOR. That reader pairs
		// with a typed-list write, not with separate writeParcelable calls, so the writer must use
		// the matching form.
		ret.tags=source.createTypedArrayList(FixTag.CREATOR);
		// The tailer is the last entry of this message, so nothing may follow it unless the writer
		// appends the same thing in the same place.
		ret.tailer=source.readParcelable(FixTailer.class.getClassLoader());
		return ret;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public FixMarketDataResBean[] newArray(int size) {
		return new FixMarketDataResBean[size];
	}

}

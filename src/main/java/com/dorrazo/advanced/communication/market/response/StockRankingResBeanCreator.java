/*
 * Rebuilds one page of ranking results. It reads the rank type and order as ints and a long
 * timestamp, then fills the SimpleStockInfo entries into the existing stocks list; it reads no
 * frame heads.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 分页排名返回体Creator
 * 
 *
 */
final class StockRankingResBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		StockRankingResBean bean = new StockRankingResBean();
		bean.rankType = source.readInt();
		bean.rankOrder = source.readInt();
		bean.timestamp = source.readLong();
		source.readTypedList(bean.stocks, SimpleStockInfo.CREATOR);
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new StockRankingResBean[size];
	}

}

/*
 * Rebuilds a SimpleStockInfo from a parcel. It reads two byte flags, an int quantity and a float
 * change rate, then the name string, then the high, low and last prices as floats, all in the
 * writer's order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SimpleStockInfo的Parcel创建者
 */
final class SimpleStockInfoCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		SimpleStockInfo info = new SimpleStockInfo();
		info.buySellFlag = source.readByte();
		info.marketFlag = source.readByte();
		info.quantity = source.readInt();
		info.changeRate = source.readFloat();

		info.stockName = source.readString();
		info.highPrice = source.readFloat();
		info.lowPrice = source.readFloat();
		info.lastPrice = source.readFloat();
		return info;
	}

	@Override
	public Object[] newArray(int size) {
		return new SimpleStockInfo[size];
	}

}

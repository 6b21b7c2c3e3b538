/*
 * Rebuilds a QuoteBean from a Parcel: two int ids, a long run of float price, volume and ratio
 * fields, one int type, then more floats. Each read must match the writer's type and position,
 * because a Parcel carries no field names and one shifted read corrupts every value after it.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class QuoteBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		QuoteBean bean = new QuoteBean();
		bean.marketId = source.readInt();
		bean.nameId = source.readInt();

		bean.open = source.readFloat();
		bean.high = source.readFloat();
		bean.low = source.readFloat();
		bean.newPrice = source.readFloat();
		bean.volume = source.readFloat();
		bean.opi = source.readFloat();

		bean.ySettle = source.readFloat();
		bean.yClose = source.readFloat();
		bean.bid = source.readFloat();
		bean.bidVol = source.readFloat();
		bean.ask = source.readFloat();
		bean.askVol = source.readFloat();
		bean.avPrice = source.readFloat();
		bean.settle = source.readFloat();

		bean.ratio = source.readFloat();
		bean.bidActiveVol = source.readFloat();
		bean.askActiveVol = source.readFloat();
		bean.upperLimitPrice = source.readFloat();

		bean.lowerLimitPrice = source.readFloat();
		bean.weiBi = source.readFloat();
		bean.huanShou = source.readFloat();
		bean.volRatio = source.readFloat();
		bean.peRatio = source.readFloat();
		bean.avPrice2 = source.readFloat();
		bean.deltaPrice = source.readFloat();
		// type is the only int among the trailing floats, so it must stay an int read at this
		// position.
		bean.type = source.readInt();
		// fastRisePresent and every field after it follow the int type. A new field has to be
		// inserted at the same spot here and in the writer.
		bean.fastRisePresent = source.readFloat();

		bean.bargainPrice = source.readFloat();
		bean.marketValue = source.readFloat();
		bean.turnover = source.readFloat();
		bean.currentVolume = source.readFloat();
		bean.preOpenInterest = source.readFloat();
		bean.impliedVolatility = source.readFloat();
		bean.delta = source.readFloat();
		return bean;
	}
	public Object[] newArray(int size) {
		return new QuoteBean[size];
	}
}

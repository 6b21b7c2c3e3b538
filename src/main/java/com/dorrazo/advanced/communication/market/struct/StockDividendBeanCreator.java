/*
 * Rebuilds a StockDividendBean from a Parcel as three floats in the order dividend, bonusRatio,
 * rightsRatio, which must match the writer.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class StockDividendBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		StockDividendBean bean = new StockDividendBean();
		bean.dividend = source.readFloat();
		bean.bonusRatio = source.readFloat();
		bean.rightsRatio = source.readFloat();
		return bean;
	}
	public Object[] newArray(int size) {
		return new StockDividendBean[size];
	}
}

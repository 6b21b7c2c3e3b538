package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class StockRightBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		// productInfo is written to through its setters, so the new bean must already hold a
		// ProductInfo instance.
		StockRightBean bean = new StockRightBean();
		bean.marketId = source.readInt();
		bean.contractId = source.readInt();
		bean.date = source.readInt();
		bean.time = source.readInt();
		// minPrice, perHand and priceFormat sit between the time fields and the prices; keep this
		// position in sync with the writer.
		bean.productInfo.setMinPrice(source.readFloat());
		bean.productInfo.setPerHand(source.readFloat());
		bean.productInfo.setPriceFormat(source.readFloat());
		bean.openPrice = source.readFloat();
		bean.highPrice = source.readFloat();
		bean.lowPrice = source.readFloat();
		bean.closePrice = source.readFloat();
		bean.volume = source.readFloat();
		bean.amount = source.readFloat();
		bean.startDate = source.readInt();
		bean.endDate = source.readInt();
		bean.rightCount = source.readInt();
		bean.bonusRatio = source.readFloat();
		bean.rightsRatio = source.readFloat();
		bean.rightsPrice = source.readFloat();
		bean.dividend = source.readFloat();

		return bean;
	}
	public Object[] newArray(int size) {
		return new StockRightBean[size];
	}
}

package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class StockRightBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		// The dividend is filled in place, so the new bean must already hold a StockDividendBean.
		StockRightBean bean = new StockRightBean();
		bean.rightType = source.readInt();
		bean.startDate = source.readInt();
		bean.endDate = source.readInt();
		bean.recordDate = source.readInt();
		// bonus share, transfer share and cash bonus sit between the dates and the prices; keep this
		// position in sync with the writer.
		bean.dividend.bonusRatio = source.readFloat();
		bean.dividend.rightsRatio = source.readFloat();
		bean.dividend.dividend = source.readFloat();
		bean.bonusRatio = source.readFloat();
		bean.rightPrice = source.readFloat();
		bean.allotRatio = source.readFloat();
		bean.allotPrice = source.readFloat();
		bean.cashDividend = source.readFloat();
		bean.totalRatio = source.readFloat();
		bean.marketFlag = source.readInt();
		bean.flag2 = source.readInt();
		bean.count = source.readInt();
		bean.adjustFactor = source.readFloat();
		bean.adjustPrice = source.readFloat();
		bean.baseValue = source.readFloat();
		bean.baseRatio = source.readFloat();

		return bean;
	}
	public Object[] newArray(int size) {
		return new StockRightBean[size];
	}
}

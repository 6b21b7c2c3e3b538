/*
 * Restores a history line response from a parcel. It reads the frame head and sub frame head, then
 * a long sequence and three ints for period type, adjust type and point count. Next come three
 * float prices and the stock code, and finally the TLineHistoryBean items.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.TLineHistoryBean;

/**
 * 行情返回结果Creator
 * 
 *
 */
final class TLineHistoryResBeanBoxCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		TLineHistoryResBeanBox box = new TLineHistoryResBeanBox();
		box.frameHead = FrameHead.CREATOR.createFromParcel(source);
		box.subFrameHead = SubFrameHead.CREATOR
				.createFromParcel(source);

		box.sequence = source.readLong();
		box.periodType = source.readInt();
		box.adjustType = source.readInt();
		box.pointCount = source.readInt();

		box.basePrice = source.readFloat();
		box.minPrice = source.readFloat();
		box.maxPrice = source.readFloat();
		box.stockCode = source.readString();

		// readTypedList takes the item count from its own stored int, not from pointCount, so the
		// two values are read independently.
		source.readTypedList(box.items, TLineHistoryBean.CREATOR);
		return box;
	}

	@Override
	public Object[] newArray(int size) {
		return new TLineHistoryResBeanBox[size];
	}

}

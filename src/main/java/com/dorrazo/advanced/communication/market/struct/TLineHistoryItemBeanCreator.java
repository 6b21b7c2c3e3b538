package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class TLineHistoryItemBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {

		TLineHistoryItemBean bean  = new TLineHistoryItemBean();
		bean.time = source.readInt();
		bean.price = source.readFloat();
		bean.volume = source.readFloat();
		bean.amount = source.readFloat();
		bean.openInterest = source.readFloat();
		bean.tradeDate = source.readInt();

		// Two flags, each in its own one-element array: isValid and then isCrossDay. Unlike
		// TLineBean, there is no averagePrice or isLast.
		boolean[] temp2 = new boolean[1];
		source.readBooleanArray(temp2);
		bean.isValid = temp2[0];

		temp2 = new boolean[1];
		source.readBooleanArray(temp2);
		bean.isCrossDay = temp2[0];



		return bean;
	}
	public Object[] newArray(int size) {
		return new TLineHistoryItemBean[size];
	}
}

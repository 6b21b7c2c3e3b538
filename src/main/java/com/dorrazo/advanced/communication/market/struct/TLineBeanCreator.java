package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class TLineBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		TLineBean bean = new TLineBean();
		bean.time = source.readInt();
		bean.price = source.readFloat();
		bean.volume = source.readFloat();
		bean.amount = source.readFloat();
		bean.openInterest = source.readFloat();
		bean.tradeDate = source.readInt();
		bean.averagePrice = source.readFloat();

		// Each flag has its own one-element array, read in the order isValid, isCrossDay, isLast;
		// reusing one array would break the length check.
		boolean[] temp = new boolean[1];
		source.readBooleanArray(temp);
		bean.isValid = temp[0];

		temp = new boolean[1];
		source.readBooleanArray(temp);
		bean.isCrossDay = temp[0];

		temp = new boolean[1];
		source.readBooleanArray(temp);
		bean.isLast = temp[0];

		return bean;
	}
	public Object[] newArray(int size) {
		return new TLineBean[size];
	}
}

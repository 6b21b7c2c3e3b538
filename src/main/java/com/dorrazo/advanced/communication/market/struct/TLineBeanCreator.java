package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class TLineBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		TLineBean bean = new TLineBean();
		bean.time = source.readInt();
		bean.price = source.readFloat();
		bean.avPrice = source.readFloat();
		bean.opi = source.readFloat();
		bean.volume = source.readFloat();
		bean.activity = source.readInt();
		bean.specAvPrice = source.readFloat();

		// Each flag has its own one-element array, read in the order callAution, filling, startTime;
		// reusing one array would break the length check.
		boolean[] temp = new boolean[1];
		source.readBooleanArray(temp);
		bean.callAution = temp[0];

		temp = new boolean[1];
		source.readBooleanArray(temp);
		bean.filling = temp[0];

		temp = new boolean[1];
		source.readBooleanArray(temp);
		bean.startTime = temp[0];

		return bean;
	}
	public Object[] newArray(int size) {
		return new TLineBean[size];
	}
}

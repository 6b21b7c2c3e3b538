/*
 * Rebuilds a TLineTickBean by reading the int time and then price, volume, amount and openInterest
 * as floats, mirroring writeToParcel field for field.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class TLineTickBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		TLineTickBean bean = new TLineTickBean();
		bean.time = source.readInt();

		bean.price = source.readFloat();
		bean.volume = source.readFloat();
		bean.amount = source.readFloat();
		bean.openInterest = source.readFloat();
		return bean;
	}
	public Object[] newArray(int size) {
		return new TLineTickBean[size];
	}
}

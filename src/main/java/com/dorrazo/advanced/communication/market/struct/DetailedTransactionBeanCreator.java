/*
 * Rebuilds a DetailedTransactionBean from a Parcel: seq as an int, price, volume and amount as
 * floats, then direction as an int, in the order the writer used.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class DetailedTransactionBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		DetailedTransactionBean bean = new DetailedTransactionBean();
		bean.seq = source.readInt();
		bean.price = source.readFloat();
		bean.volume = source.readFloat();
		bean.amount = source.readFloat();
		bean.direction = source.readInt();
		return bean;
	}
	public Object[] newArray(int size) {
		return new DetailedTransactionBean[size];
	}
}

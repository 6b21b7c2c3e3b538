/*
 * Restores a FuncTimesBean from a Parcel as two ints, times then function id, followed by the
 * title string.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

final class FuncTimesBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		FuncTimesBean b = new FuncTimesBean();
		b.times = source.readInt();
		b.funcId = source.readInt();
		b.title = source.readString();
		return b;

	}

	@Override
	public Object[] newArray(int size) {
		return new FuncTimesBean[size];
	}

}

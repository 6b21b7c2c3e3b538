/*
 * Lets Parcel recreate FixTransferResBean through its Parcel constructor and build arrays of that
 * bean type.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

final class FixTransferResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new FixTransferResBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new FixTransferResBean[size];
	}

}

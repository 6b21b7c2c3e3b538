/*
 * Lets Parcel recreate FixCardChangeResBean through its Parcel constructor and build arrays whose
 * element type is that bean.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

final class FixCardChangeResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new FixCardChangeResBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new FixCardChangeResBean[size];
	}

}

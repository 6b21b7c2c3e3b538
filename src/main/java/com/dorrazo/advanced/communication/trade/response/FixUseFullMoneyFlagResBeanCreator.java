/*
 * Lets Parcel recreate FixUseFullMoneyFlagResBean through its Parcel constructor, and build arrays
 * whose element type is that bean.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

final class FixUseFullMoneyFlagResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new FixUseFullMoneyFlagResBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new FixUseFullMoneyFlagResBean[size];
	}

}

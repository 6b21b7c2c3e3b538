/*
 * Lets Parcel recreate FixTransferRecordResBean through its Parcel constructor and build arrays
 * typed as that bean.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

final class FixTransferRecordResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new FixTransferRecordResBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new FixTransferRecordResBean[size];
	}

}

/*
 * Lets Parcel recreate FixChangePasswordResBean by calling its Parcel constructor, and builds
 * arrays typed as that bean.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

final class FixChangePasswordResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new FixChangePasswordResBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new FixChangePasswordResBean[size];
	}

}

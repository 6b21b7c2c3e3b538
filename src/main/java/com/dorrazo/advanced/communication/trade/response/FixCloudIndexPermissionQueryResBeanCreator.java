/*
 * Lets Parcel recreate a FixCloudIndexPermissionQueryResBean through its Parcel constructor, and
 * supplies arrays whose element type is that bean.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

final class FixCloudIndexPermissionQueryResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new FixCloudIndexPermissionQueryResBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new FixCloudIndexPermissionQueryResBean[size];
	}

}

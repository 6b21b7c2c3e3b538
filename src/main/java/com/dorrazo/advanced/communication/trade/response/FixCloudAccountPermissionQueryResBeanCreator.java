/*
 * Lets Parcel recreate a FixCloudAccountPermissionQueryResBean by delegating to its Parcel
 * constructor, and makes arrays typed as that bean.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

final class FixCloudAccountPermissionQueryResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new FixCloudAccountPermissionQueryResBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new FixCloudAccountPermissionQueryResBean[size];
	}

}

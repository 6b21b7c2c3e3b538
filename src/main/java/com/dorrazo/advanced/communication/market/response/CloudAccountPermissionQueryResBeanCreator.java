/*
 * Hands the parcel to the CloudAccountPermissionQueryResBean constructor, which does all the
 * reading; newArray only allocates a typed array of the requested size.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

final class CloudAccountPermissionQueryResBeanCreator  implements
Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		return new CloudAccountPermissionQueryResBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new CloudAccountPermissionQueryResBean[size];
	}

}

/*
 * Supplies the Parcelable creator for push pass-through requests. Reading is delegated entirely to
 * the bean's Parcel constructor, and newArray only allocates an empty array of the requested size.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

final class FixPushPassThroughReqCreator implements Parcelable.Creator<FixPushPassThroughReqTBean> {

	@Override
	public FixPushPassThroughReqTBean createFromParcel(
			Parcel source) {
		return new FixPushPassThroughReqTBean(source);
	}

	@Override
	public FixPushPassThroughReqTBean[] newArray(int size) {
		return new FixPushPassThroughReqTBean[size];
	}

}

/*
 * Rebuilds a MobilePageABean from a Parcel, reading its one byte flag, and creates typed arrays of
 * it.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class MobilePageABeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		MobilePageABean bean = new MobilePageABean();
		bean.flag = source.readByte();
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new MobilePageABean[size];
	}
}

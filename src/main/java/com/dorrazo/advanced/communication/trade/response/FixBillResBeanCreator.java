/*
 * Hands Parcel decoding to the FixBillResBean constructor that takes a Parcel, and supplies arrays
 * typed as that bean for Parcel array reads.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * @describe 服务器返回账单列表Creator
 */
final class FixBillResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		return new FixBillResBean(source);
	}

	@Override
	public Object[] newArray(int size) {
		return new FixBillResBean[size];
	}

}

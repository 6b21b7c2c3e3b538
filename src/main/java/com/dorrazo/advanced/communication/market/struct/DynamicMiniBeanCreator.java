/*
 * Rebuilds a DynamicMiniBean from a Parcel: an int index followed by a float value, in the order
 * they were written.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class DynamicMiniBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source){
		DynamicMiniBean bean = new DynamicMiniBean();

		bean.index = source.readInt();
		bean.value = source.readFloat();

		return bean;
	}
	public Object[] newArray(int size){
		return new DynamicMiniBean[size];
	}
}

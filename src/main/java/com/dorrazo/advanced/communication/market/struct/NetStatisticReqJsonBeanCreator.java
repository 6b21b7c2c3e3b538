/*
 * Rebuilds a NetStatisticReqJsonBean from a Parcel: six strings, then an int, then a typed list.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class NetStatisticReqJsonBeanCreator implements
		Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		NetStatisticReqJsonBean bean = new NetStatisticReqJsonBean();
		bean.version = source.readString();
		bean.platform = source.readString();
		bean.model = source.readString();
		bean.osVersion = source.readString();
		bean.udid = source.readString();
		bean.simCardNetwork = source.readString();
		bean.customType = source.readInt();
		// Each element of the list is rebuilt by NetworkStatisticBeanJson.CREATOR, so the list
		// must have been written with writeTypedList.
		bean.connectionStates = source.createTypedArrayList(NetworkStatisticBeanJson.CREATOR);
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new NetStatisticReqJsonBean[size];
	}
}

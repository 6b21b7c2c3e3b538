/*
 * Rebuilds a StatusBean from a Parcel in the writer's order: contract, contractName, marketStatus
 * and enterTime alternating int and string, then segmentSn, isSP and stateFlag as ints.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class StatusBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source) {
		StatusBean bean = new StatusBean();
		bean.contract = source.readInt();
		bean.contractName = source.readString();
		bean.marketStatus = source.readInt();
		bean.enterTime = source.readString();
		bean.segmentSn = source.readInt();
		bean.isSP = source.readInt();
		bean.stateFlag = source.readInt();
		return bean;
	}
	public Object[] newArray(int size) {
		return new StatusBean[size];
	}
}

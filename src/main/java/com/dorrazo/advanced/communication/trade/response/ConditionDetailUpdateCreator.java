/*
 * Rebuilds a ConditionDetailUpdateTBean from a Parcel, reading only the header and the tag10001
 * field, in that order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * 描述：条件单执行推送
 */
final class ConditionDetailUpdateCreator implements Parcelable.Creator<ConditionDetailUpdateTBean> {

	@Override
	public ConditionDetailUpdateTBean createFromParcel(Parcel source) {
		// readParcelable returns null wherever null was written, so either field can come back
		// null.
		ConditionDetailUpdateTBean target = new ConditionDetailUpdateTBean();
		target.head = source.readParcelable(FixHead.class.getClassLoader());
		target.tag10001 = source.readParcelable(FixHead.class.getClassLoader());

		return target;
	}

	@Override
	public ConditionDetailUpdateTBean[] newArray(int size) {
		return new ConditionDetailUpdateTBean[size];
	}
}

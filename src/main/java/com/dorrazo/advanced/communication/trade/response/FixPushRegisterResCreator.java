/*
 * Rebuilds a FixPushRegisterResTBean from a Parcel: the header, nine single tags, a typed list of
 * further tags, then the tailer, read strictly in that order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * 描述：账户注册响应
 */
final class FixPushRegisterResCreator implements Parcelable.Creator<FixPushRegisterResTBean> {

	@Override
	public FixPushRegisterResTBean createFromParcel(Parcel source) {
		FixPushRegisterResTBean target = new FixPushRegisterResTBean();
		target.head = source.readParcelable(FixHead.class.getClassLoader());
		// FixTag's class loader is passed so readParcelable can resolve the concrete class
		// recorded in the parcel. Null comes back wherever null was written.
		target.username = source.readParcelable(FixTag.class.getClassLoader());
		target.result = source.readParcelable(FixTag.class.getClassLoader());
		target.token = source.readParcelable(FixTag.class.getClassLoader());
		target.accountType = source.readParcelable(FixTag.class.getClassLoader());
		target.accountNo = source.readParcelable(FixTag.class.getClassLoader());
		target.errorCode = source.readParcelable(FixTag.class.getClassLoader());
		target.errorText = source.readParcelable(FixTag.class.getClassLoader());
		target.registerCancel = source.readParcelable(FixTag.class.getClassLoader());
		target.hasCloudWarning = source.readParcelable(FixTag.class.getClassLoader());
		// createTypedArrayList first reads an element count and then builds each element with
		// FixTag.CREATOR. A written count of -1 yields null instead of an empty list.
		target.tags = source.createTypedArrayList(FixTag.CREATOR);
		target.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return target;
	}

	@Override
	public FixPushRegisterResTBean[] newArray(int size) {
		return new FixPushRegisterResTBean[size];
	}
}

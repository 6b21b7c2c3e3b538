/*
 * Rebuilds a FixLogoutReqTBean from a Parcel: head, six named FixTag fields, the tag list, then
 * tailer, read in exactly the order the writer must use.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixLogoutReqTBeanCreator implements Parcelable.Creator<FixLogoutReqTBean> {
	@Override
	public FixLogoutReqTBean createFromParcel(Parcel source) {
		FixLogoutReqTBean instance = new FixLogoutReqTBean();
		instance.head = source.readParcelable(FixHead.class.getClassLoader());
		// Each named tag takes the next parcel slot. A null slot yields null in place of the
		// constructor's tag.
		instance.sessionKey = source.readParcelable(FixTag.class.getClassLoader());
		instance.accountId = source.readParcelable(FixTag.class.getClassLoader());
		instance.clientId = source.readParcelable(FixTag.class.getClassLoader());
		instance.requestTime = source.readParcelable((FixTag.class.getClassLoader()));
		instance.logoutReason = source.readParcelable((FixTag.class.getClassLoader()));
		instance.timestamp = source.readParcelable((FixTag.class.getClassLoader()));
		// The list holds its own FixTag objects read from the parcel, separate from the named
		// fields above.
		instance.tags = source.createTypedArrayList(FixTag.CREATOR);
		instance.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return instance;
	}

	@Override
	public FixLogoutReqTBean[] newArray(int size) {
		return new FixLogoutReqTBean[size];
	}
}

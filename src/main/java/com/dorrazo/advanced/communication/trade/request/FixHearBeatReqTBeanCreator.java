/*
 * Rebuilds a FixHearBeatReqTBean from a Parcel: head, then the tag list, then tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixHearBeatReqTBeanCreator implements Parcelable.Creator<FixHearBeatReqTBean> {
	@Override
	public FixHearBeatReqTBean createFromParcel(Parcel source) {
		// The bean comes from its no-arg constructor, and each field that constructor set is then
		// replaced by the value read. Parcel reads are positional, so the writer must keep this
		// same order.
		FixHearBeatReqTBean instance = new FixHearBeatReqTBean();
		instance.head = source.readParcelable(FixHead.class.getClassLoader());
		instance.tags = source.createTypedArrayList(FixTag.CREATOR);
		instance.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return instance;
	}

	@Override
	public FixHearBeatReqTBean[] newArray(int size) {
		return new FixHearBeatReqTBean[size];
	}
}

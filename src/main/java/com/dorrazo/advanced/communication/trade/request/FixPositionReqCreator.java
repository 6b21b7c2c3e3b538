/*
 * Rebuilds a position request bean from a Parcel: the head, six named tags, the full tags list and
 * the tailer, read in that order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixPositionReqCreator implements Parcelable.Creator<FixPositionReqTBean> {
	public FixPositionReqTBean createFromParcel(Parcel src) {
		FixPositionReqTBean bean = new FixPositionReqTBean();
		// Each readParcelable replaces the field object made by the constructor with a new one.
		// The class loader lets Parcel resolve the class name stored ahead of each value.
		bean.head = (FixHead)src.readParcelable(FixHead.class.getClassLoader());
		bean.userName = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.passWord = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.accountId = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.sessionType = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.macAddress = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.androidId = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		// createTypedArrayList builds new FixTag objects, so after unparceling the list entries
		// are separate instances from the named fields above. A setter on a named field does not
		// change its list entry.
		bean.tags = src.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = (FixTailer)src.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	public FixPositionReqTBean[] newArray(int size) {
		return new FixPositionReqTBean[size];
	}
}

/*
 * Rebuilds a push registration request bean from a Parcel: the head, twelve named tags, the full
 * tags list and the tailer. They are read strictly in that order because parcel values carry no
 * field names.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixPushRegisterReqCreator implements Parcelable.Creator<FixPushRegisterReqTBean> {
	public FixPushRegisterReqTBean createFromParcel(Parcel src) {
		FixPushRegisterReqTBean bean = new FixPushRegisterReqTBean();
		// Each named field is replaced by a freshly read FixTag rather than filled in, so the
		// constructor's instances and their defaults are discarded.
		bean.head = (FixHead)src.readParcelable(FixHead.class.getClassLoader());
		bean.userName = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.passWord = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.ipAddress = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.macAddress = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.customType = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.token = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.addTime = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.terminalType = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.manufacturer = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.phoneType = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.registerCancel = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		bean.androidId = (FixTag) src.readParcelable(FixTag.class.getClassLoader());
		// The list holds new FixTag objects built through FixTag.CREATOR, separate from the named
		// fields just read, so later edits to one do not reach the other.
		bean.tags = src.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = (FixTailer)src.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	public FixPushRegisterReqTBean[] newArray(int size) {
		return new FixPushRegisterReqTBean[size];
	}
}

/*
 * Rebuilds a FixLoginReqTBean from a Parcel by reading head, thirty-six named FixTag fields, the
 * tag list and tailer, strictly in sequence. Parcel reads are positional: each readParcelable
 * takes the next slot. The bean's writer must emit the same fields in the same order. Adding,
 * removing or reordering one field here without changing the writer shifts every later field onto
 * the wrong value.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixLoginReqTBeanCreator implements Parcelable.Creator<FixLoginReqTBean> {
	@Override
	public FixLoginReqTBean createFromParcel(Parcel source) {
		// Starts from the no-arg constructor. Every field assigned below is then overwritten, so
		// the constructor's defaults survive only in fields this method never assigns.
		FixLoginReqTBean instance = new FixLoginReqTBean();
		instance.head = source.readParcelable(FixHead.class.getClassLoader());
		// Each readParcelable finds the class recorded in the parcel through the given loader. A
		// slot written as null comes back null and replaces the constructor's tag.
		instance.sessionKey = source.readParcelable(FixTag.class.getClassLoader());
		instance.accountId = source.readParcelable(FixTag.class.getClassLoader());
		instance.clientId = source.readParcelable(FixTag.class.getClassLoader());
		instance.heartbeatInterval = source.readParcelable(FixTag.class.getClassLoader());
		instance.requestTime = source.readParcelable(FixTag.class.getClassLoader());
		instance.tokenType = source.readParcelable(FixTag.class.getClassLoader());
		instance.channelCode = source.readParcelable(FixTag.class.getClassLoader());
		instance.branchCode = source.readParcelable(FixTag.class.getClassLoader());
		instance.loginMode = source.readParcelable((FixTag.class.getClassLoader()));
		instance.macAddress = source.readParcelable(FixTag.class.getClassLoader());
		instance.serialNumber = source.readParcelable((FixTag.class.getClassLoader()));
		instance.terminalType = source.readParcelable((FixTag.class.getClassLoader()));
		instance.encryptFlag = source.readParcelable((FixTag.class.getClassLoader()));
		instance.protocolVersion = source.readParcelable((FixTag.class.getClassLoader()));
		instance.serverAddress = source.readParcelable((FixTag.class.getClassLoader()));
		instance.riskFlag = source.readParcelable((FixTag.class.getClassLoader()));
		instance.agreeFlag = source.readParcelable((FixTag.class.getClassLoader()));
		instance.terminalIp = source.readParcelable((FixTag.class.getClassLoader()));
		instance.deviceModel = source.readParcelable((FixTag.class.getClassLoader()));
		instance.osVersion = source.readParcelable((FixTag.class.getClassLoader()));
		instance.appVersion = source.readParcelable((FixTag.class.getClassLoader()));
		instance.deviceInfo = source.readParcelable((FixTag.class.getClassLoader()));
		instance.deviceName = source.readParcelable((FixTag.class.getClassLoader()));
		instance.hostName = source.readParcelable((FixTag.class.getClassLoader()));
		instance.hostPort = source.readParcelable((FixTag.class.getClassLoader()));
		instance.languageCode = source.readParcelable((FixTag.class.getClassLoader()));
		instance.keyCode = source.readParcelable((FixTag.class.getClassLoader()));
		instance.uuid = source.readParcelable((FixTag.class.getClassLoader()));
		instance.loginType = source.readParcelable((FixTag.class.getClassLoader()));
		instance.deviceType = source.readParcelable((FixTag.class.getClassLoader()));
		instance.extraInfo = source.readParcelable((FixTag.class.getClassLoader()));
		instance.timestamp = source.readParcelable((FixTag.class.getClassLoader()));
		instance.osRelease = source.readParcelable((FixTag.class.getClassLoader()));
		instance.sdkLevel = source.readParcelable((FixTag.class.getClassLoader()));
		instance.agreementVersion = source.readParcelable((FixTag.class.getClassLoader()));
		instance.agreementTime = source.readParcelable((FixTag.class.getClassLoader()));
		// The list is rebuilt from its own entries in the parcel, not from the named fields just
		// read. After this method the list and the named fields are separate objects whose values
		// can differ.
		instance.tags = source.createTypedArrayList(FixTag.CREATOR);
		// Read last, after the list, matching the writer's final slot.
		instance.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return instance;
	}

	@Override
	public FixLoginReqTBean[] newArray(int size) {
		// Used by Parcel when reading arrays; every slot starts as null.
		return new FixLoginReqTBean[size];
	}
}

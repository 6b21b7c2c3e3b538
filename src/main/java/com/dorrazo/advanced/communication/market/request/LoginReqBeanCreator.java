package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

/**
 * Reads fourteen fields after the FrameHead, with no sub frame head; order and width must match
 * the writer exactly.
 */
final class LoginReqBeanCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel source) {
		LoginReqBean b = new LoginReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.userName = source.readString();
		b.password = source.readString();
		b.sessionKey = source.readString();
		b.clientType = source.readInt();
		b.terminalType = source.readInt();
		b.appName = source.readString();
		b.buildNo = source.readInt();
		// isPushEnabled and isCompressed stay raw bytes here.
		b.isPushEnabled = source.readByte();
		b.versionNo = source.readString();
		b.deviceId = source.readString();
		b.isCompressed = source.readByte();
		b.account = source.readString();
		b.serverType = (source.readString());
		b.encryptType = (source.readByte());
		return b;
	}

	public Object[] newArray(int size) {
		return new LoginReqBean[size];
	}
}

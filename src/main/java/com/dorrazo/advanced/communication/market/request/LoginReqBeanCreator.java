/*
 * Rebuilds a LoginReqBean from a Parcel: a frame head with no sub frame head, then account, device
 * and version details, server settings and credentials, read as strings, ints and bytes in a fixed
 * order.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class LoginReqBeanCreator implements Parcelable.Creator {
	public Object createFromParcel(Parcel source) {
		LoginReqBean b = new LoginReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.account = source.readString();
		b.mac_address = source.readString();
		b.version_name = source.readString();
		b.version_no = source.readInt();
		b.server_type = source.readInt();
		b.uuid = source.readString();
		b.customType = source.readInt();
		// serverFlag, newServerList and bBestServer are each read as a single byte.
		b.serverFlag = source.readByte();
		b.mac = source.readString();
		b.imei = source.readString();
		b.newServerList = source.readByte();
		b.loginPassword = source.readString();
		b.android_id = source.readString();
		b.bBestServer = source.readByte();
		return b;
	}

	public Object[] newArray(int size) {
		return new LoginReqBean[size];
	}
}

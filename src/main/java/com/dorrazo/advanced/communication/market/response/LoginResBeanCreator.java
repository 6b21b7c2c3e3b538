/*
 * Rebuilds a LoginResBean from a Parcel: a FrameHead, then the login result, the heartbeat
 * interval, server link details for IPv4 and IPv6, account flags and a final switch int. All reads
 * are positional, so this sequence is the wire layout and must stay in step with the writer.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class LoginResBeanCreator implements Parcelable.Creator
{
	@Override
	public LoginResBean createFromParcel(Parcel source)
	{
		LoginResBean bean = new LoginResBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.flag = source.readInt();
		bean.msg = source.readString();
		bean.bySendHeartInterval = source.readInt();
		// readBooleanArray throws if the written length is not 1, so linkAddressChange must be
		// written as a one-element array.
		boolean[] data = new boolean[1];
		source.readBooleanArray(data);
		bean.linkAddressChange = data[0];
		bean.linkAddressType = source.readInt();
		bean.hqServerIp = source.readString();
		bean.hqPort = source.readInt();
		bean.tradeServerIp = source.readString();
		bean.tradePort = source.readInt();
		bean.domainName = source.readString();
		bean.optionCodeUpdateTime = source.readInt();
		// These by-prefixed flags are read as single bytes, except byAllSwitch at the end, which
		// is read as an int.
		bean.byPopOtherLoginMsg = source.readByte();
		bean.byVerify = source.readByte();
		bean.byDisplayChargingEntrance = source.readByte();
		bean.byRight = source.readByte();
		bean.accountEndDate = source.readInt();
		bean.byIsConnConfigCenter = source.readByte();
		bean.userClientIp = source.readString();
		bean.hqServerIpV6 = source.readString();
		bean.hqPortV6 = source.readInt();
		bean.tradeServerIpV6 = source.readString();
		bean.tradePortV6 = source.readInt();
		bean.userClientIpV6 = source.readString();
		bean.byAllSwitch = source.readInt();
		return bean;
	}

	@Override
	public LoginResBean[] newArray(int size)
	{
		return new LoginResBean[size];
	}
}

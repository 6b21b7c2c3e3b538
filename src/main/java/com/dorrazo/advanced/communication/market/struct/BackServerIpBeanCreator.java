/*
 * Rebuilds a BackServerIpBean from a Parcel by reading its fields one by one. The reads must
 * follow exactly the order and types the writer used, because a Parcel carries no field names and
 * one shifted read garbles every later field.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

final class BackServerIpBeanCreator implements Parcelable.Creator{
	public Object createFromParcel(Parcel source){
		BackServerIpBean bean = new BackServerIpBean();
		bean.serverType = source.readInt();
		bean.netType = source.readInt();
		bean.serviceIp = source.readString();
		bean.port = source.readInt();
		bean.byTradeServiceType = source.readInt();
		bean.byTradeType = source.readInt();
		bean.futuresType = source.readString();
		bean.serverIpv6=source.readString();
		bean.byNetType = source.readByte();
		bean.ipv6Rate=source.readFloat();
		bean.backUp=source.readString();
		// enabled travels as a one-element boolean array, and readBooleanArray only fills an array
		// whose length matches the written one.
		boolean[] enabledBean=new boolean[1];
		source.readBooleanArray(enabledBean);
		bean.enabled=enabledBean[0];
		bean.encryptionTypeV4=source.readInt();
		bean.encryptionTypeV6=source.readInt();
		return bean;
	}
	public Object[] newArray(int size){
		return new BackServerIpBean[size];
	}
}

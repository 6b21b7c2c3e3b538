/*
 * Rebuilds a HasLoginAddressResTBean from a Parcel as a flat record: a FrameHead followed by
 * strings and ints in a fixed, interleaved order.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

/**
 * 
 * @describe 服务器返回登录地址Creator
 */
final class HasLoginAddressResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		HasLoginAddressResTBean hasLoginAddressResTBean = new HasLoginAddressResTBean();
		// The FrameHead is decoded by calling its CREATOR directly rather than through
		// readParcelable, so no class name is expected before it. Its fields must sit inline at
		// the start of the Parcel.
		hasLoginAddressResTBean.frameHead = FrameHead.CREATOR
				.createFromParcel(source);
		hasLoginAddressResTBean.ip = source.readString();
		hasLoginAddressResTBean.reserved1 = source.readString();
		hasLoginAddressResTBean.reserved2 = source.readString();
		hasLoginAddressResTBean.port = source.readInt();
		hasLoginAddressResTBean.address = source.readString();
		hasLoginAddressResTBean.portNumber = source.readInt();
		hasLoginAddressResTBean.ipAddress = source.readString();
		hasLoginAddressResTBean.status = source.readInt();
		hasLoginAddressResTBean.reserved3 = source.readString();
		return hasLoginAddressResTBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new HasLoginAddressResTBean[size];
	}

}

/*
 * Rebuilds a HasLoginAddressResTBean from a Parcel: a FrameHead followed by address strings
 * interleaved with port ints. Strings and ints are not grouped, so each read has to sit exactly
 * where the writer put the matching field.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class HasLoginAddressResTBeanCreator implements Parcelable.Creator
{
	@Override
	public HasLoginAddressResTBean createFromParcel(Parcel source)
	{
		HasLoginAddressResTBean bean = new HasLoginAddressResTBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.primaryAddress = source.readString();
		bean.secondaryAddress = source.readString();
		bean.tertiaryAddress = source.readString();
		// primaryPort comes after all three address strings, not directly after primaryAddress.
		bean.primaryPort = source.readInt();
		bean.backupAddress = source.readString();
		bean.backupPort = source.readInt();
		bean.gatewayAddress = source.readString();
		bean.gatewayPort = source.readInt();
		bean.fallbackAddress = source.readString();
		return bean;
	}

	@Override
	public HasLoginAddressResTBean[] newArray(int size)
	{
		return new HasLoginAddressResTBean[size];
	}
}

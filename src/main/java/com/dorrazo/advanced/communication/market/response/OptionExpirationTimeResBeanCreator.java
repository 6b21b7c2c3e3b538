/*
 * Restores an option expiration time response: both headers, then a single byte handed to
 * setExpirationCode.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class OptionExpirationTimeResBeanCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		OptionExpirationTimeResBean object = new OptionExpirationTimeResBean();
		
		object.frameHead = FrameHead.CREATOR.createFromParcel(in);
		object.subFrameHead = SubFrameHead.CREATOR.createFromParcel(in);
		// The sender must write this value with writeByte at this position; readByte keeps only
		// the low eight bits of the stored int.
		object.setExpirationCode(in.readByte());
		return object;
	}

	@Override
	public Object[] newArray(int size)
	{
		return new OptionExpirationTimeResBean[size];
	}

}

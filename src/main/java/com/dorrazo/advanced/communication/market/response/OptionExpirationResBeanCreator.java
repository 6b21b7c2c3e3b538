/*
 * Restores an option expiration response: both headers, then one string handed to setMessage.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class OptionExpirationResBeanCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		OptionExpirationResBean object = new OptionExpirationResBean();
		
		object.frameHead = FrameHead.CREATOR.createFromParcel(in);
		object.subFrameHead = SubFrameHead.CREATOR.createFromParcel(in);
		// A null string written by the sender arrives here as null, so setMessage can receive
		// null.
		object.setMessage(in.readString());
		return object;
	}

	@Override
	public Object[] newArray(int size)
	{
		return new OptionExpirationResBean[size];
	}

}

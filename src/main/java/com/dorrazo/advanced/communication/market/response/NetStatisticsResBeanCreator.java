/*
 * Restores a network statistics response from a Parcel: a frame header, then loginFailRatio as a
 * float, then number and day as ints.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class NetStatisticsResBeanCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		NetStatisticsResBean object = new NetStatisticsResBean();
		
		// Only the frame header is read here; no sub-frame header is expected before the float.
		object.frameHead = FrameHead.CREATOR.createFromParcel(in);
		object.loginFailRatio = in.readFloat();
		object.number = in.readInt();
		object.day = in.readInt();
		return object;
	}

	@Override
	public Object[] newArray(int size)
	{
		return new NetStatisticsResBean[size];
	}

}

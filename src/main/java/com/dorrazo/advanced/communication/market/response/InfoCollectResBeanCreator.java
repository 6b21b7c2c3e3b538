/*
 * Rebuilds an InfoCollectResBean from a Parcel as a FrameHead followed by a single flag byte.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class InfoCollectResBeanCreator implements Parcelable.Creator
{
	@Override
	public InfoCollectResBean createFromParcel(Parcel source)
	{
		InfoCollectResBean bean = new InfoCollectResBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		// readByte consumes one byte value, so the writer must have used writeByte at this point
		// for the rest of the layout to line up.
		bean.flag = source.readByte();
		return bean;
	}

	@Override
	public InfoCollectResBean[] newArray(int size)
	{
		return new InfoCollectResBean[size];
	}
}

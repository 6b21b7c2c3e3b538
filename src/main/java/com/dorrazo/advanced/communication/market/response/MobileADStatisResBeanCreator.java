/*
 * Rebuilds a MobileADStatisResBean from a Parcel as a FrameHead followed by one count int. This
 * layout has no SubFrameHead, so none is read.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class MobileADStatisResBeanCreator implements Parcelable.Creator
{
	@Override
	public MobileADStatisResBean createFromParcel(Parcel source)
	{
		MobileADStatisResBean bean = new MobileADStatisResBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.count = source.readInt();
		return bean;
	}

	@Override
	public MobileADStatisResBean[] newArray(int size)
	{
		return new MobileADStatisResBean[size];
	}
}

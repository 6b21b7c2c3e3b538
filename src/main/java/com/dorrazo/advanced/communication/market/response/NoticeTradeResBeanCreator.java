/*
 * Restores a trade notice that holds nothing but its frame header and sub-frame header; no body
 * fields follow in the parcel.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class NoticeTradeResBeanCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		NoticeTradeResBean object = new NoticeTradeResBean();
		
		object.frameHead = FrameHead.CREATOR.createFromParcel(in);
		object.subFrameHead = SubFrameHead.CREATOR.createFromParcel(in);
		return object;
	}

	@Override
	public Object[] newArray(int size)
	{
		// Parcel uses this when it reads typed arrays of this bean.
		return new NoticeTradeResBean[size];
	}

}

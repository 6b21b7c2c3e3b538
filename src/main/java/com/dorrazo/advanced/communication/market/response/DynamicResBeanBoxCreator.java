/*
 * Rebuilds a DynamicResBeanBox from a Parcel: a FrameHead, three ints for total, position and
 * count, the dynamics list, then a trailing version int. No SubFrameHead is read in this layout.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.struct.DynamicMiniBean;

final class DynamicResBeanBoxCreator implements Parcelable.Creator
{
	@Override
	public DynamicResBeanBox createFromParcel(Parcel source)
	{
		DynamicResBeanBox req = new DynamicResBeanBox();
		req.frameHead = FrameHead.CREATOR.createFromParcel(source);
		req.total = source.readInt();
		req.position = source.readInt();
		req.count = source.readInt();
		source.readTypedList(req.dynamics, DynamicMiniBean.CREATOR);
		// version is read after the list, so it is only correct if the list consumed exactly the
		// elements that were written.
		req.version = source.readInt();
		return req;
	}

	@Override
	public DynamicResBeanBox[] newArray(int size)
	{
		return new DynamicResBeanBox[size];
	}
}

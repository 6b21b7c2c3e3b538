/*
 * Rebuilds a TLineTickResBeanBox from a Parcel: a FrameHead, the startIndex and lastIndex ints,
 * then the tick list. No SubFrameHead is read.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.struct.TLineTickBean;

final class TLineTickResBeanBoxCreator implements Parcelable.Creator
{
	@Override
	public TLineTickResBeanBox createFromParcel(Parcel source)
	{
		TLineTickResBeanBox bean = new TLineTickResBeanBox();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		// startIndex must be read before lastIndex; both are plain ints, so swapping the reads
		// would silently exchange the values.
		bean.startIndex = source.readInt();
		bean.lastIndex = source.readInt();
		source.readTypedList(bean.ticks, TLineTickBean.CREATOR);
		return bean;
	}

	@Override
	public TLineTickResBeanBox[] newArray(int size)
	{
		return new TLineTickResBeanBox[size];
	}
}

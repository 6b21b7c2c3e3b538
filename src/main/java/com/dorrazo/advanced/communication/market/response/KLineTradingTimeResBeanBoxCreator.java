/*
 * Rebuilds a KLineTradingTimeResBeanBox from a Parcel by reading a FrameHead, a SubFrameHead and
 * then the KLineTradingTimeBean list, in the order they were written.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.KLineTradingTimeBean;

final class KLineTradingTimeResBeanBoxCreator implements Parcelable.Creator
{
	@Override
	public KLineTradingTimeResBeanBox createFromParcel(Parcel source)
	{
		KLineTradingTimeResBeanBox bean = new KLineTradingTimeResBeanBox();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// readTypedList reuses the tradingTimes list created with the box; if that field were
		// null, this call would fail.
		source.readTypedList(bean.tradingTimes, KLineTradingTimeBean.CREATOR);
		return bean;
	}

	@Override
	public KLineTradingTimeResBeanBox[] newArray(int size)
	{
		return new KLineTradingTimeResBeanBox[size];
	}
}

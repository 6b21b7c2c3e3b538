/*
 * Rebuilds a MarketResBeanBox from a Parcel by reading a FrameHead, a SubFrameHead and the
 * MarketBean list, in that order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.MarketBean;

final class MarketResBeanBoxCreator implements Parcelable.Creator
{
	@Override
	public MarketResBeanBox createFromParcel(Parcel source)
	{
		MarketResBeanBox bean = new MarketResBeanBox();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// Each MarketBean is built by MarketBean.CREATOR and placed into the existing markets
		// list.
		source.readTypedList(bean.markets, MarketBean.CREATOR);
		return bean;
	}

	@Override
	public MarketResBeanBox[] newArray(int size)
	{
		return new MarketResBeanBox[size];
	}
}

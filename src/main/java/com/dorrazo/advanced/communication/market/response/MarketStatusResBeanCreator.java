/*
 * Rebuilds a MarketStatusResBean from a Parcel: FrameHead, SubFrameHead, the count and offset
 * ints, then the StatusBean list.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.StatusBean;

final class MarketStatusResBeanCreator implements Parcelable.Creator
{
	@Override
	public MarketStatusResBean createFromParcel(Parcel source)
	{
		MarketStatusResBean bean = new MarketStatusResBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		bean.count = source.readInt();
		bean.offset = source.readInt();
		// The list carries its own element count, which readTypedList reads. That count is
		// separate from the count field read above, and the two are not compared here.
		source.readTypedList(bean.statuses, StatusBean.CREATOR);
		return bean;
	}

	@Override
	public MarketStatusResBean[] newArray(int size)
	{
		return new MarketStatusResBean[size];
	}
}

/*
 * Rebuilds a MobileHistoryNewsResBeanBox from a Parcel using the same layout as the dynamic news
 * response: FrameHead, SubFrameHead, count, then captions.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;

final class MobileHistoryNewsResBeanBoxCreator implements Parcelable.Creator
{
	@Override
	public MobileHistoryNewsResBeanBox createFromParcel(Parcel source)
	{
		MobileHistoryNewsResBeanBox bean = new MobileHistoryNewsResBeanBox();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		bean.count = source.readInt();
		// Captions are read into the existing list, replacing earlier entries and appending the
		// rest, up to the length written with the list.
		source.readTypedList(bean.captions, MobileNewsCaptionBeanJson.CREATOR);
		return bean;
	}

	@Override
	public MobileHistoryNewsResBeanBox[] newArray(int size)
	{
		return new MobileHistoryNewsResBeanBox[size];
	}
}

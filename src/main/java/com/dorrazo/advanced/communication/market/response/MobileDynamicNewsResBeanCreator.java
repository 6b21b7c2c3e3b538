/*
 * Rebuilds a MobileDynamicNewsResBean from a Parcel: FrameHead, SubFrameHead, a count int, then
 * the caption list built by MobileNewsCaptionBeanJson.CREATOR.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;

final class MobileDynamicNewsResBeanCreator implements Parcelable.Creator
{
	@Override
	public MobileDynamicNewsResBean createFromParcel(Parcel source)
	{
		MobileDynamicNewsResBean bean = new MobileDynamicNewsResBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		bean.count = source.readInt();
		// count is read as its own field and does not limit how many captions are read;
		// readTypedList uses the length stored with the list.
		source.readTypedList(bean.captions, MobileNewsCaptionBeanJson.CREATOR);
		return bean;
	}

	@Override
	public MobileDynamicNewsResBean[] newArray(int size)
	{
		return new MobileDynamicNewsResBean[size];
	}
}

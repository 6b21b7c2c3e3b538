/*
 * Rebuilds a news titles response from a Parcel by reading the frame header, the sub-frame header,
 * a count and the caption list, in that order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;

final class MobileNewsTitlesResBeanCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		MobileNewsTitlesResBean object = new MobileNewsTitlesResBean();
		
		object.frameHead = FrameHead.CREATOR.createFromParcel(in);
		object.subFrameHead = SubFrameHead.CREATOR.createFromParcel(in);
		object.count = in.readInt();
		// The captions are read into the bean's own list; the count read just before is stored as
		// it is and is not compared with the list size.
		in.readTypedList(object.captions, MobileNewsCaptionBeanJson.CREATOR);
		return object;
	}

	@Override
	public Object[] newArray(int size)
	{
		return new MobileNewsTitlesResBean[size];
	}

}

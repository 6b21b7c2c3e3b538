/*
 * Restores a notice that carries a maximum option id: both headers, then one long handed to
 * setMaxOptionId.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class NoticeMaxOptIDResBeanCreator implements Parcelable.Creator
{
	@Override
	public Object createFromParcel(Parcel in)
	{
		NoticeMaxOptIDResBean object = new NoticeMaxOptIDResBean();
		
		object.frameHead = FrameHead.CREATOR.createFromParcel(in);
		object.subFrameHead = SubFrameHead.CREATOR.createFromParcel(in);
		// This value is read as a long, so the writer must have used writeLong at this position,
		// or every following read shifts.
		object.setMaxOptionId(in.readLong());
		return object;
	}

	@Override
	public Object[] newArray(int size)
	{
		return new NoticeMaxOptIDResBean[size];
	}

}

/*
 * Rebuilds a TLineResBeanBox from a Parcel by reading a FrameHead, a SubFrameHead and then the
 * TLineBean list, in the written order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.TLineBean;

final class TLineResBeanBoxCreator implements Parcelable.Creator
{
	@Override
	public TLineResBeanBox createFromParcel(Parcel source)
	{
		TLineResBeanBox pushTLine = new TLineResBeanBox();
		pushTLine.frameHead = FrameHead.CREATOR.createFromParcel(source);
		pushTLine.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// lines must be non-null after construction, because readTypedList fills the given list
		// instead of creating one.
		source.readTypedList(pushTLine.lines, TLineBean.CREATOR);
		return pushTLine;
	}

	@Override
	public TLineResBeanBox[] newArray(int size)
	{
		return new TLineResBeanBox[size];
	}
}

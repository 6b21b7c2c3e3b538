package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.KLineBean;

/**
 * Frame head, sub frame head, then the klines list, filled in place into the existing field, and
 * nameId.
 */
final class KLineResBeanBoxCreator implements Parcelable.Creator
{
	@Override
	public KLineResBeanBox createFromParcel(Parcel source)
	{
		KLineResBeanBox pushKLine = new KLineResBeanBox();
		pushKLine.frameHead = FrameHead.CREATOR.createFromParcel(source);
		pushKLine.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		source.readTypedList(pushKLine.klines, KLineBean.CREATOR);
		pushKLine.nameId = source.readInt();
		return pushKLine;
	}

	@Override
	public KLineResBeanBox[] newArray(int size)
	{
		return new KLineResBeanBox[size];
	}
}

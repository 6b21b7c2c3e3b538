/*
 * Unparcelling counterpart for DorrazoResBeanBox. The three reads consume the Parcel by position,
 * so their order has to mirror the order used when the box was written.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.DorrazoBean;

/**
 * Rebuilds a DorrazoResBeanBox: frame head, sub frame head, then beans, read in place into the
 * existing field.
 */
final class DorrazoResBeanBoxCreator implements Parcelable.Creator
{
	@Override
	public DorrazoResBeanBox createFromParcel(Parcel source)
	{
		DorrazoResBeanBox pushQuote = new DorrazoResBeanBox();
		pushQuote.frameHead = FrameHead.CREATOR.createFromParcel(source);
		pushQuote.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// The beans list is reused rather than replaced: readTypedList overwrites existing
		// entries, appends any extra ones and drops entries beyond the written count.
		source.readTypedList(pushQuote.beans, DorrazoBean.CREATOR);
		return pushQuote;
	}

	@Override
	public DorrazoResBeanBox[] newArray(int size)
	{
		return new DorrazoResBeanBox[size];
	}
}

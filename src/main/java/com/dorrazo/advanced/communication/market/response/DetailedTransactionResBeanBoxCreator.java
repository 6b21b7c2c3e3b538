/*
 * Rebuilds a DetailedTransactionResBeanBox from a Parcel: FrameHead first, then SubFrameHead, then
 * the transaction list. Each read consumes the Parcel in turn, so the order must match the
 * writer's.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.DetailedTransactionBean;

final class DetailedTransactionResBeanBoxCreator implements Parcelable.Creator
{
	@Override
	public DetailedTransactionResBeanBox createFromParcel(Parcel source)
	{
		DetailedTransactionResBeanBox bean = new DetailedTransactionResBeanBox();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// readTypedList reads the element count and then each DetailedTransactionBean into the
		// existing transactions list.
		source.readTypedList(bean.transactions, DetailedTransactionBean.CREATOR);
		return bean;
	}

	@Override
	public DetailedTransactionResBeanBox[] newArray(int size)
	{
		return new DetailedTransactionResBeanBox[size];
	}
}

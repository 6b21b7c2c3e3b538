/*
 * Rebuilds the contract quote box from a parcel in three steps: frame head, sub frame head, then
 * the QuoteBean list. The steps follow the writer's order so that each reader starts at the right
 * position.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.QuoteBean;

/**
 * 合约行情列表Creator
 * 
 * 
 */
final class CommContractResBeanBoxCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		CommContractResBeanBox box = new CommContractResBeanBox();
		box.frameHead = FrameHead.CREATOR.createFromParcel(source);
		box.subFrameHead = SubFrameHead.CREATOR
				.createFromParcel(source);
		// The quotes are filled into the list the box already holds rather than into a new list.
		source.readTypedList(box.quotes, QuoteBean.CREATOR);

		return box;
	}

	@Override
	public Object[] newArray(int size) {
		return new CommContractResBeanBox[size];
	}

}

/*
 * Restores the special contract record time box: frame head, sub frame head, then the
 * SpecialRecordTimeBean list. Each read consumes only its own bytes, so this order must match the
 * writer's.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.SpecialRecordTimeBean;

/**
 * 特殊合约记录时间Creator
 * 
 * 
 */
final class SpecialContractRecordTimeResBeanBoxCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		SpecialContractRecordTimeResBeanBox box = new SpecialContractRecordTimeResBeanBox();
		box.frameHead = FrameHead.CREATOR.createFromParcel(source);
		box.subFrameHead = SubFrameHead.CREATOR
				.createFromParcel(source);
		// The records are filled into the list object the box already holds rather than into a new
		// one.
		source.readTypedList(box.records, SpecialRecordTimeBean.CREATOR);
		return box;
	}

	@Override
	public Object[] newArray(int size) {
		return new SpecialContractRecordTimeResBeanBox[size];
	}

}

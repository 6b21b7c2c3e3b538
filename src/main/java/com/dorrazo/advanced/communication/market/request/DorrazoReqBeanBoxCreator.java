package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;

final class DorrazoReqBeanBoxCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel parcel) {
		// Uses the no-arg constructor that the class doc requires to keep. The frame head, sub
		// frame head and contract list are then filled in write order.
		DorrazoReqBeanBox dorrazoReqBeanBox = new DorrazoReqBeanBox();
		dorrazoReqBeanBox.frameHead = FrameHead.CREATOR
				.createFromParcel(parcel);
		dorrazoReqBeanBox.subFrameHead = SubFrameHead.CREATOR
				.createFromParcel(parcel);
		parcel.readTypedList(dorrazoReqBeanBox.contracts, CommContractBean.CREATOR);
		return dorrazoReqBeanBox;
	}

	@Override
	public Object[] newArray(int size) {
		return new DorrazoReqBeanBox[size];
	}

}

/*
 * Rebuilds a CommContractReqBeanBox from a parcel: the frame head, the sub frame head, a flag
 * byte, then a typed list of contracts.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;

final class CommContractReqBeanBoxCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		CommContractReqBeanBox reqBeanBox = new CommContractReqBeanBox();
		reqBeanBox.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		reqBeanBox.subFrameHead  = SubFrameHead.CREATOR.createFromParcel(parcel);
		reqBeanBox.flag = parcel.readByte();
		// readTypedList fills the box's existing contracts list in place using
		// CommContractBean.CREATOR, so this relies on the list being non-null right after the
		// no-arg constructor.
		parcel.readTypedList(reqBeanBox.contracts,CommContractBean.CREATOR);
		return reqBeanBox;
	}

	@Override
	public Object[] newArray(int size) {
		return new CommContractReqBeanBox[size];
	}
	

}

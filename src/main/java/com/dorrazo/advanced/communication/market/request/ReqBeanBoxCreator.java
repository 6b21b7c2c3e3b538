/*
 * Rebuilds a DorrazoReqBeanBox from a Parcel: the frame heads first, and then CommContractBean
 * entries are read into the bean's contracts list.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.CommContractBean;

final class ReqBeanBoxCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		DorrazoReqBeanBox b = new DorrazoReqBeanBox();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = (SubFrameHead.CREATOR.createFromParcel(source));
		// The list is filled in place, so contracts must already exist when this runs.
		source.readTypedList(b.contracts, CommContractBean.CREATOR);
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new DorrazoReqBeanBox[size];
	}
}

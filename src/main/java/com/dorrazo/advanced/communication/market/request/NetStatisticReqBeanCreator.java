/*
 * Rebuilds a NetStatisticReqBean from a Parcel by reading, in order, the frame head, the sub-head,
 * a count and a byte array; the bean must have been written in the same sequence.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class NetStatisticReqBeanCreator implements Parcelable.Creator<NetStatisticReqBean> {
	@Override
	public NetStatisticReqBean createFromParcel(Parcel source) {
		NetStatisticReqBean bean = new NetStatisticReqBean();
		// Each head's CREATOR reads its own fields straight from the stream, so the heads must sit
		// first in the parcel, in this order.
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		bean.count = source.readInt();
		// createByteArray allocates the array with the written length, as the bean starts without one.
		bean.data = source.createByteArray();
		return bean;
	}

	@Override
	public NetStatisticReqBean[] newArray(int size) {
		return new NetStatisticReqBean[size];
	}
}

package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class NetStatisticReqBeanCreator implements Parcelable.Creator<NetStatisticReqBean> {
	@Override
	public NetStatisticReqBean createFromParcel(Parcel source) {
		NetStatisticReqBean bean = new NetStatisticReqBean();
		// Header and then sub-header are read first, matching the writer's order.
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		bean.count = source.readInt();
		// readByteArray fills the existing array, so bean.data must already be allocated with
		// exactly the written length or Parcel throws.
		source.readByteArray(bean.data);
		return bean;
	}

	@Override
	public NetStatisticReqBean[] newArray(int size) {
		return new NetStatisticReqBean[size];
	}
}

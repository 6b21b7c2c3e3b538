package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class InfoCollectReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		InfoCollectReqBean b = new InfoCollectReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// readByteArray fills b.data in place, so it must already exist with exactly the written
		// length, or this throws.
		source.readByteArray(b.data);
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new InfoCollectReqBean[size];
	}
}

package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class SelfEditedIndexResBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		SelfEditedIndexResBean bean = new SelfEditedIndexResBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// readByteArray copies into the existing array and fails if the stored length differs, so
		// data is created from the stored length instead.
		bean.data = source.createByteArray();
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new SelfEditedIndexResBean[size];
	}

}

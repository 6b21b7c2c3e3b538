package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 
 * 自编指数请求对象
 *
 */
final class SelfEditedIndexReqBeanCreator implements Parcelable.Creator {


	@Override
	public Object createFromParcel(Parcel parcel) {
		SelfEditedIndexReqBean selfEditedIndexReqBean = new SelfEditedIndexReqBean(null);
		selfEditedIndexReqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		selfEditedIndexReqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);
		// readByteArray copies into the existing indexData array and throws if that array's length
		// differs from the written length. indexData must already be sized to match.
		parcel.readByteArray(selfEditedIndexReqBean.indexData);
		return selfEditedIndexReqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new SelfEditedIndexReqBean[size];
	}

}

/*
 * Rebuilds a SelfEditedIndexReqBean from a parcel. It reads the frame head, the sub frame head and
 * then the index data as a length-prefixed byte array, which comes back null if null was written.
 */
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
		SelfEditedIndexReqBean selfEditedIndexReqBean = new SelfEditedIndexReqBean();
		selfEditedIndexReqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		selfEditedIndexReqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);
		selfEditedIndexReqBean.indexData = parcel.createByteArray();
		return selfEditedIndexReqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new SelfEditedIndexReqBean[size];
	}

}

/*
 * Rebuilds a CloudWarningReqBean from a parcel. The bean's parcel constructor runs first; then the
 * frame head, the sub frame head and a length-prefixed payload byte array are read from wherever
 * the parcel position stands after it.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 
 * 云端警报请求对象
 *
 */
final class CloudWarningReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		CloudWarningReqBean cloudWarningReqBean = new CloudWarningReqBean(parcel);
		cloudWarningReqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		cloudWarningReqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);  
		cloudWarningReqBean.payload = parcel.createByteArray();

		return cloudWarningReqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new CloudWarningReqBean[size];
	}

}

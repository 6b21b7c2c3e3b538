/*
 * Rebuilds a PageReqBean by reading a FrameHead and then a SubFrameHead through their own
 * creators, in the order PageReqBean writes them.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class PageReqBeanCreator implements Parcelable.Creator{

	@Override
	public Object createFromParcel(Parcel source) {
		PageReqBean pageReqBean = new PageReqBean();
		pageReqBean.frameHead =FrameHead.CREATOR.createFromParcel(source);
		pageReqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		return pageReqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new PageReqBean[size];
	}

}

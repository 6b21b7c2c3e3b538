/*
 * Rebuilds a StockExRightsReqBean from a parcel: the frame head, the sub frame head, then two
 * ints, type followed by date. The read order must match the order in which the bean was written.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 股票除权除息
 */
final class StockExRightsReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		StockExRightsReqBean reqBean = new StockExRightsReqBean();
		reqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		reqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);
		reqBean.type = parcel.readInt();
		reqBean.date = parcel.readInt();
		return reqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new StockExRightsReqBean[size];
	}

}

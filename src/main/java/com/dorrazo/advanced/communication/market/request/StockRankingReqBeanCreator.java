/*
 * Rebuilds a StockRankingReqBean from a parcel, where the sub frame head's channel decides whether
 * any more fields follow.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 股票排行
 */
final class StockRankingReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel parcel) {
		StockRankingReqBean reqBean = new StockRankingReqBean();
		reqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		reqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);
		// A channel 1 parcel ends after the sub frame head. For any other channel, for example 2,
		// two ints and a long follow and are read. Channel 1 leaves rangeStart, rangeEnd and
		// cursor at whatever the no-arg constructor set.
		if(reqBean.subFrameHead.getChannel()!=1){
			reqBean.rangeStart = parcel.readInt();
			reqBean.rangeEnd = parcel.readInt();
			reqBean.cursor = parcel.readLong();
		}
		return reqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new StockRankingReqBean[size];
	}

}

/*
 * Restores the container of ranking results: frame head, sub frame head, then a list of
 * StockRankingResBean entries, each of which carries its own stock list.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

/**
 * 排名结果的容器Creator
 * 
 *
 */
final class StockRankingResBeanBoxCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		StockRankingResBeanBox bean = new StockRankingResBeanBox();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// Each entry is decoded by StockRankingResBean.CREATOR into the rankings list the box
		// already holds.
		source.readTypedList(bean.rankings, StockRankingResBean.CREATOR);
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new StockRankingResBeanBox[size];
	}

}

/*
 * Rebuilds an ex-rights response from a parcel. It reads a frame head, then a sub frame head, then
 * the StockRightBean list, which is filled into the existing rights list in the same order the
 * writer used.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.struct.StockRightBean;

final class StockExRightsResBeanCreator implements
		Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		StockExRightsResBean bean = new StockExRightsResBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		source.readTypedList(bean.rights, StockRightBean.CREATOR);
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new StockExRightsResBean[size];
	}

}

/*
 * Rebuilds an OptionMarketReqBean from a Parcel by reading its frame head, its sub frame head and
 * then a typed list of markets, each through that type's own CREATOR. The three reads must stay in
 * this order to line up with the parcel's contents.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class OptionMarketReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		OptionMarketReqBean bean = new OptionMarketReqBean();
		bean.frameHead = FrameHead.CREATOR.createFromParcel(source);
		bean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// readTypedList fills the bean's existing markets list in place rather than assigning a
		// new one.
		source.readTypedList(bean.markets, OptionMarketBean.CREATOR);
		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		return new OptionMarketReqBean[size];
	}

}

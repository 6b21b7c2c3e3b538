/*
 * Rebuilds a MarketReqBean from a Parcel: the frame head, the sub frame head and then one int read
 * into subCount.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class MarketReqBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		MarketReqBean b = new MarketReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// Nothing follows subCount, so it is the last value this creator reads.
		b.subCount = source.readInt();
		return b;

	}

	@Override
	public Object[] newArray(int size) {
		return new MarketReqBean[size];
	}
}

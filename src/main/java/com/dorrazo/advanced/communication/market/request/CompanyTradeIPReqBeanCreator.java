/*
 * Rebuilds a CompanyTradeIPReqBean from a Parcel by reading, in order, the frame head, the sub
 * frame head, two longs for the session and request ids, and the address string.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class CompanyTradeIPReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		CompanyTradeIPReqBean b = new CompanyTradeIPReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		b.sessionId = source.readLong();
		b.requestId = source.readLong();
		// readString gives null if a null string was written.
		b.address = source.readString();
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new CompanyTradeIPReqBean[size];
	}

}

/*
 * Rebuilds a KLineReqBean from a Parcel: both frame heads, then the market id as a byte, and the
 * name key, range, type and kline type as ints, then a long request time and the request type, and
 * last an int passed through setByApplyType.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class KLineReqBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		KLineReqBean b = new KLineReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		b.markId = source.readByte();
		b.nameKey = source.readInt();
		b.from = source.readInt();
		b.to = source.readInt();
		b.type = source.readInt();
		b.klineType = source.readInt();
		b.requestTime = source.readLong();
		b.requestType = source.readInt();
		b.setByApplyType(source.readInt());
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new KLineReqBean[size];
	}

}

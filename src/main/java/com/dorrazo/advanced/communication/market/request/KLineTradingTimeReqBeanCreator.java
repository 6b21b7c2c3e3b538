/*
 * Rebuilds a KLineTradingTimeReqBean from a Parcel: the frame heads, then a mix of bytes, ints and
 * one long, whose order must match the written layout exactly.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class KLineTradingTimeReqBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		KLineTradingTimeReqBean b = new KLineTradingTimeReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		// Unlike KLineStartEndTimeReqBean, here the market id is a single byte and bak is a byte
		// rather than a string.
		b.markId = source.readByte();
		b.nameId = source.readInt();
		b.num = source.readInt();
		b.to = source.readInt();
		b.state = source.readByte();
		b.multi = source.readByte();
		b.startTime = source.readInt();
		b.bak = source.readByte();
		b.klineType = source.readInt();
		b.requestTime = source.readLong();
		b.requestType = source.readInt();
		b.setByApplyType(source.readInt());
		b.highMulti = source.readByte();
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new KLineTradingTimeReqBean[size];
	}

}

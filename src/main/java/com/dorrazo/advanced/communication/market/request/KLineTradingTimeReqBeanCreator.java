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
		// Widths mix bytes, ints and one long; changing a width in the writer needs the same
		// change here, or later fields shift.
		b.type = (source.readByte());
		b.markId = (source.readInt());
		b.from = (source.readInt());
		b.to = (source.readInt());
		b.flagA = (source.readByte());
		b.flagB = (source.readByte());
		b.nameId = (source.readInt());
		b.bNature = (source.readByte());
		b.requestType = (source.readInt());
		b.requestTime = source.readLong();
		b.count = source.readInt();
		// isLoop stays a raw byte, not a boolean.
		b.isLoop = source.readByte();
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new KLineTradingTimeReqBean[size];
	}

}

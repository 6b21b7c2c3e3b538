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
		// bNature is a byte here but an int in KLineStartEndTimeReqBean; each reader must match
		// its own writer.
		b.bNature = (source.readByte());
		b.markId = (source.readInt());
		b.from = (source.readInt());
		b.to = (source.readInt());
		b.type = (source.readInt());
		b.nameId = (source.readInt());
		// requestTime is the only long; the other fields after bNature are ints.
		b.requestTime = (source.readLong());
		b.requestType = (source.readInt());
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new KLineReqBean[size];
	}

}

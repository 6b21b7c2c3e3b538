package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class KLineStartEndTimeReqBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		KLineStartEndTimeReqBean b = new KLineStartEndTimeReqBean();
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		b.from = (source.readInt());
		b.to = (source.readInt());
		b.markId = (source.readInt());
		b.nameId = (source.readInt());
		b.requestType = (source.readInt());
		b.markName = (source.readString());
		b.count = (source.readInt());
		b.requestTime = (source.readLong());
		// bNature is read as an int in this bean, unlike the byte in KLineReqBean.
		b.bNature = (source.readInt());
		// Any non-zero byte reads as true, zero as false.
		b.isBackward = (source.readByte() != 0);
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new KLineStartEndTimeReqBean[size];
	}

}

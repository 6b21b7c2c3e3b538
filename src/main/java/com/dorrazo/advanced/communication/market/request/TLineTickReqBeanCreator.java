/*
 * Rebuilds a TLineTickReqBean from a parcel: only a frame head, then a flag byte and a count int.
 * No sub frame head is read, which matches what the bean writes.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;

final class TLineTickReqBeanCreator implements Parcelable.Creator {


	@Override
	public Object createFromParcel(Parcel parcel) {
		TLineTickReqBean tLineTickReqBean = new TLineTickReqBean();
		tLineTickReqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);

		tLineTickReqBean.flag = parcel.readByte();
		tLineTickReqBean.count = parcel.readInt();

		return tLineTickReqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new TLineTickReqBean[size];
	}

}

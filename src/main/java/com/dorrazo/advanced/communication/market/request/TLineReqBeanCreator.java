/*
 * Rebuilds a TLineReqBean from a parcel: the frame head, the sub frame head, then a mode byte and
 * a count int, matching the write order of TLineReqBean.writeToParcel.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class TLineReqBeanCreator implements Parcelable.Creator {


	@Override
	public Object createFromParcel(Parcel parcel) {
		TLineReqBean tLineReqBean = new TLineReqBean();
		tLineReqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		tLineReqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);

		// Reading the mode byte overwrites the -1 default.
		tLineReqBean.mode = parcel.readByte();
		tLineReqBean.count = parcel.readInt();
		return tLineReqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new TLineReqBean[size];
	}

}

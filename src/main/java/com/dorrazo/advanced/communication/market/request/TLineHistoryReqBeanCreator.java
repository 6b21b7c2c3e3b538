/*
 * Rebuilds a TLineHistoryReqBean from a parcel in the order writeToParcel uses: frame head, sub
 * frame head, a long time, a byte type, an int value, an int index, a byte flag, an int count and
 * a string name.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class TLineHistoryReqBeanCreator implements Parcelable.Creator {


	@Override
	public Object createFromParcel(Parcel parcel) {
		// Fields are assigned directly rather than through the four-argument constructor, so none
		// of its fixed head constants are applied.
		TLineHistoryReqBean tLineHistoryReqBean = new TLineHistoryReqBean();
		tLineHistoryReqBean.frameHead = FrameHead.CREATOR.createFromParcel(parcel);
		tLineHistoryReqBean.subFrameHead = SubFrameHead.CREATOR.createFromParcel(parcel);
		

		tLineHistoryReqBean.time = parcel.readLong();

		tLineHistoryReqBean.type = parcel.readByte();

		tLineHistoryReqBean.value = parcel.readInt();

		tLineHistoryReqBean.index = parcel.readInt();

		tLineHistoryReqBean.flag = parcel.readByte();

		tLineHistoryReqBean.count = parcel.readInt();
		
		tLineHistoryReqBean.name = parcel.readString();
		
		return tLineHistoryReqBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new TLineHistoryReqBean[size];
	}

}

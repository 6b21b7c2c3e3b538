/*
 * Rebuilds a FinancialCalenderReqBean from a Parcel: the bean is built with the parcel, and then
 * the frame head, the sub frame head and a byte payload are read into its fields.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

final class FinancialCalenderReqBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		FinancialCalenderReqBean b = new FinancialCalenderReqBean(source);
		b.frameHead = FrameHead.CREATOR.createFromParcel(source);
		b.subFrameHead = SubFrameHead.CREATOR.createFromParcel(source);
		b.payload = source.createByteArray();
		return b;
	}

	@Override
	public Object[] newArray(int size) {
		return new FinancialCalenderReqBean[size];
	}

}

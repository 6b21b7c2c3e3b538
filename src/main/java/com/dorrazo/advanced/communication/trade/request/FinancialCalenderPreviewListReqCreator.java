/*
 * Rebuilds a FixFinancialCalenderPreviewListReqBean from a Parcel by reading the head, two tags
 * and the tailer, in that order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FinancialCalenderPreviewListReqCreator implements
		Parcelable.Creator {
	public Object createFromParcel(Parcel defaultParcel) {
		FixFinancialCalenderPreviewListReqBean bean = new FixFinancialCalenderPreviewListReqBean();
		bean.head = defaultParcel.readParcelable(
				FixHead.class.getClassLoader());
		// Replaces the bean's tag fields with the unparcelled objects; no tag list is read from
		// the Parcel here.
		bean.reqIdentify = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.json = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.tailer = defaultParcel.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	public Object[] newArray(int size) {

		return new FixFinancialCalenderPreviewListReqBean[size];
	}
}

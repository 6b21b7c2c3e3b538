/*
 * Rebuilds a combination-contract request bean from a Parcel in four stages: a FixHead, thirteen
 * named FixTag fields, a typed list of further FixTag entries, and a FixTailer. Each stage starts
 * where the previous one stopped, so the writer must emit them in this same order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixCombicontractionReqTBeanCreator implements
		Parcelable.Creator<FixCombicontractionReqTBean> {

	@Override
	public FixCombicontractionReqTBean createFromParcel(Parcel parcel) {

		FixCombicontractionReqTBean bean = new FixCombicontractionReqTBean();
		bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

		bean.reqIdentify = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.dorrazoCloud = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.quantity = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.price = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.contractId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.side = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.amount = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.remark = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.buyRoute = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.sellRoute = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.status = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// sessionKey is the last named tag, so the next entry has to be the list's element count,
		// not another tag.
		bean.sessionKey = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// createTypedArrayList reads an int count and then that many FixTag objects through
		// FixTag.CREATOR. A count of -1 gives a null list, and a count of 0 gives an empty one.
		bean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());

		return bean;
	}

	@Override
	public FixCombicontractionReqTBean[] newArray(int size) {
        return new FixCombicontractionReqTBean[size];

	}

}

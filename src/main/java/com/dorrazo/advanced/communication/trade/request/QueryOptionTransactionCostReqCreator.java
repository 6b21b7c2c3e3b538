/*
 * Rebuilds a QueryOptionTransactionCostReqTBean from a Parcel in a fixed order: the head, eleven
 * single tags, the tag list, then the tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class QueryOptionTransactionCostReqCreator implements
		Parcelable.Creator {
	public Object createFromParcel(Parcel defaultParcel) {
		QueryOptionTransactionCostReqTBean bean = new QueryOptionTransactionCostReqTBean();
		bean.head = defaultParcel.readParcelable(
				FixHead.class.getClassLoader());
		// Unlike the contract-poundage request, requestId is read last here, after deviceId and
		// costAmount. The writer must produce exactly this sequence, or fields receive each
		// other's values.
		bean.androidId = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.clientName = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.clientPassword = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeCode = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.contractCode = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.hedgeFlag = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.costType = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.costRate = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.deviceId = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.costAmount = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.requestId = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		// The list is unparcelled into new FixTag objects, distinct from the eleven fields, so the
		// fields and the list can diverge after later edits.
		bean.tags = defaultParcel.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = defaultParcel.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	/**
	 * The raw Creator type forces Object signatures, but the returned array is still typed as
	 * QueryOptionTransactionCostReqTBean[].
	 */
	public Object[] newArray(int size) {

		return new QueryOptionTransactionCostReqTBean[size];
	}
}

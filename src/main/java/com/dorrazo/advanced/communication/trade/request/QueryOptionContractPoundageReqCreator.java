/*
 * Rebuilds a QueryOptionContractPoundageReqTBean from a Parcel in a fixed order: the head, eight
 * single tags, the tag list, then the tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class QueryOptionContractPoundageReqCreator implements
		Parcelable.Creator {
	public Object createFromParcel(Parcel defaultParcel) {
		QueryOptionContractPoundageReqTBean bean = new QueryOptionContractPoundageReqTBean();
		bean.head = defaultParcel.readParcelable(
				FixHead.class.getClassLoader());
		// The eight reads run androidId, clientName, clientPassword, exchangeCode, contractCode,
		// hedgeFlag, requestId, deviceId. Swapping two lines would silently put one tag's data
		// into the other field, since all of them are FixTag.
		bean.androidId = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.clientName = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.clientPassword = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeCode = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.contractCode = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.hedgeFlag = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.requestId = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		bean.deviceId = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		// The list holds its own FixTag objects, separate from the fields above, so later edits to
		// a field do not reach it.
		bean.tags = defaultParcel.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = defaultParcel.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	public Object[] newArray(int size) {

		return new QueryOptionContractPoundageReqTBean[size];
	}
}

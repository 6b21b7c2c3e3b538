/*
 * Rebuilds a QueryContractPoundageReqTBean from a Parcel: a FixHead, eight named FixTag fields, a
 * typed FixTag list and then a FixTailer. Its layout matches the deposit query creator's, slot for
 * slot.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class QueryContractPoundageReqTBeanCreator implements Parcelable.Creator<QueryContractPoundageReqTBean> {

	@Override
	public QueryContractPoundageReqTBean createFromParcel(Parcel parcel) {

		QueryContractPoundageReqTBean bean = new QueryContractPoundageReqTBean();
		bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

		bean.androidId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.clientName = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.clientPassword = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.contractCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.hedgeFlag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// requestId sits between hedgeFlag and deviceId, which makes eight tags before the list,
		// and the writer must put it in the same slot.
		bean.requestId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.deviceId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// A count of 0 reads back as an empty list and -1 as null. Either way, the tailer is read
		// right after.
		bean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	@Override
	public QueryContractPoundageReqTBean[] newArray(int size) {
		return new QueryContractPoundageReqTBean[size];
	}
}

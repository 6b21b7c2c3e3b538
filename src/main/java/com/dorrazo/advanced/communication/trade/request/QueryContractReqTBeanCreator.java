/*
 * Rebuilds a contract query request bean from a Parcel: a FixHead, seven named FixTag fields, a
 * typed FixTag list, then a FixTailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class QueryContractReqTBeanCreator implements Parcelable.Creator<QueryContractReqTBean> {

	@Override
	public QueryContractReqTBean createFromParcel(Parcel parcel) {

		QueryContractReqTBean bean = new QueryContractReqTBean();
		bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

		bean.androidId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.clientName = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.clientPassword = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.contractCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.hedgeFlag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// No requestId is read here; deviceId follows hedgeFlag directly. This creator therefore
		// reads one tag fewer than the deposit and poundage query creators and cannot read parcels
		// laid out for them.
		bean.deviceId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		bean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		// The tailer is the last entry and is read only after the whole list, so it depends on
		// every earlier read having used up the right amount.
		bean.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	@Override
	public QueryContractReqTBean[] newArray(int size) {
		return new QueryContractReqTBean[size];
	}
}

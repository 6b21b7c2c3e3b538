/*
 * Rebuilds a contract-deposit query request bean from a Parcel: a FixHead, eight named FixTag
 * fields, a typed FixTag list and finally a FixTailer, in that order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class QueryContractDepositReqTBeanCreator implements Parcelable.Creator<QueryContractDepositReqTBean> {

	@Override
	public QueryContractDepositReqTBean createFromParcel(Parcel parcel) {

		QueryContractDepositReqTBean bean = new QueryContractDepositReqTBean();
		bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

		// androidId is the first tag here, read before the client credentials.
		bean.androidId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.clientName = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.clientPassword = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.contractCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.hedgeFlag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		bean.requestId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.deviceId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// The list is read after deviceId and before the tailer. Its leading count decides how
		// many FixTag entries are consumed, so a wrong count moves the tailer read onto the wrong
		// bytes.
		bean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	@Override
	public QueryContractDepositReqTBean[] newArray(int size) {
		return new QueryContractDepositReqTBean[size];
	}
}

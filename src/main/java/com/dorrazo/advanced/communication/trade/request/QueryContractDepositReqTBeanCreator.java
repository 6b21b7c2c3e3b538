package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Reads the head, eight fixed tags, a variable-length tag list and then the tailer.
 */
final class QueryContractDepositReqTBeanCreator implements Parcelable.Creator<QueryContractDepositReqTBean> {

	@Override
	public QueryContractDepositReqTBean createFromParcel(Parcel parcel) {

		QueryContractDepositReqTBean pArg = new QueryContractDepositReqTBean();
		pArg.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

		// AndroidId is read first, before the client name. Order matters by position, not by field
		// name.
		pArg.androidId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.clientName = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.clientPassword = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.exchangeCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.contractCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        pArg.hedgeFlag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// RequestId sits between HedgeFlag and DeviceId. The plain contract query has no such
		// entry.
		pArg.requestId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.deviceId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// The list has a length prefix, and a list written as null yields null. The tailer follows
		// it.
		pArg.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		pArg.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());
		return pArg;
	}

	@Override
	public QueryContractDepositReqTBean[] newArray(int size) {
		return new QueryContractDepositReqTBean[size];
	}
}

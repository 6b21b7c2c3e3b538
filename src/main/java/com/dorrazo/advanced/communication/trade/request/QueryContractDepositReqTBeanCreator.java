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
		pArg.setHead((FixHead) parcel.readParcelable(FixHead.class.getClassLoader()));

		// AndroidId is read first, before the client name. Order matters by position, not by field
		// name.
		pArg.setAndroidId((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setClientName((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setClientPassword((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setExchangeCode((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setContractCode((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
        pArg.setHedgeFlag((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

		// RequestId sits between HedgeFlag and DeviceId. The plain contract query has no such
		// entry.
		pArg.setRequestId((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setDeviceId((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

		// The list has a length prefix, and a list written as null yields null. The tailer follows
		// it.
		pArg.setTags(parcel.createTypedArrayList(FixTag.CREATOR));
		pArg.setTailer((FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader()));
		return pArg;
	}

	@Override
	public QueryContractDepositReqTBean[] newArray(int size) {
		return new QueryContractDepositReqTBean[size];
	}
}

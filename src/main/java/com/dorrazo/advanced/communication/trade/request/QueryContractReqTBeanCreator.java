package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Reads the head, seven fixed tags, a variable-length tag list and then the tailer.
 */
final class QueryContractReqTBeanCreator implements Parcelable.Creator<QueryContractReqTBean> {

	@Override
	public QueryContractReqTBean createFromParcel(Parcel parcel) {

		QueryContractReqTBean pArg = new QueryContractReqTBean();
		pArg.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

		pArg.androidId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.clientName = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.clientPassword = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.exchangeCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.contractCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        pArg.hedgeFlag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// DeviceId directly follows HedgeFlag. Unlike the deposit and poundage queries, no
		// RequestId entry sits between them.
		pArg.deviceId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// A list written as null yields null. The tailer is read after it.
		pArg.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		pArg.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());
		return pArg;
	}

	@Override
	public QueryContractReqTBean[] newArray(int size) {
		return new QueryContractReqTBean[size];
	}
}

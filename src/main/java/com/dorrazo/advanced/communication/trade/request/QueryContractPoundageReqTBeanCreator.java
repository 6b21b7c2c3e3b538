package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Reads the head, eight fixed tags, a variable-length tag list and the tailer. The layout is the
 * same as the deposit query.
 */
final class QueryContractPoundageReqTBeanCreator implements Parcelable.Creator<QueryContractPoundageReqTBean> {

	@Override
	public QueryContractPoundageReqTBean createFromParcel(Parcel parcel) {

		QueryContractPoundageReqTBean pArg = new QueryContractPoundageReqTBean();
		pArg.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

		// AndroidId leads the fixed tags. Keep the write side in this exact sequence.
		pArg.androidId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.clientName = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.clientPassword = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.exchangeCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.contractCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        pArg.hedgeFlag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		pArg.requestId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.deviceId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// A list written as null comes back null, not empty. The tailer is read last.
		pArg.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		pArg.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());
		return pArg;
	}

	@Override
	public QueryContractPoundageReqTBean[] newArray(int size) {
		return new QueryContractPoundageReqTBean[size];
	}
}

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
		pArg.setHead((FixHead) parcel.readParcelable(FixHead.class.getClassLoader()));

		// AndroidId leads the fixed tags. Keep the write side in this exact sequence.
		pArg.setAndroidId((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setClientName((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setClientPassword((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setExchangeCode((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setContractCode((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
        pArg.setHedgeFlag((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

		pArg.setRequestId((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setDeviceId((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

		// A list written as null comes back null, not empty. The tailer is read last.
		pArg.setTags(parcel.createTypedArrayList(FixTag.CREATOR));
		pArg.setTailer((FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader()));
		return pArg;
	}

	@Override
	public QueryContractPoundageReqTBean[] newArray(int size) {
		return new QueryContractPoundageReqTBean[size];
	}
}

package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Reads the head, thirteen fixed tags, a variable-length tag list and then the tailer.
 */
final class FixCombicontractionReqTBeanCreator implements
		Parcelable.Creator<FixCombicontractionReqTBean> {

	@Override
	public FixCombicontractionReqTBean createFromParcel(Parcel parcel) {

		FixCombicontractionReqTBean pArg = new FixCombicontractionReqTBean();
		pArg.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

		pArg.reqIdentify = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.dorrazoCloud = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		// Quantity, Price and Amount are all FixTag. A misordered read would pass the cast and
		// silently swap values.
		pArg.quantity = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.price = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.contractId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.side = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.amount = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.remark = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.exchangeId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.buyRoute = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.sellRoute = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.status = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// SessionKey is the last fixed tag. The list length is read immediately after it.
		pArg.sessionKey = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// The list may be null if it was written as null. The tailer follows it.
		pArg.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		pArg.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());

		return pArg;
	}

	@Override
	public FixCombicontractionReqTBean[] newArray(int size) {
        return new FixCombicontractionReqTBean[size];

	}

}

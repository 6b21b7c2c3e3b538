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
		pArg.setHead((FixHead) parcel.readParcelable(FixHead.class.getClassLoader()));

		pArg.setReqIdentify((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setCloudToken((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		// Quantity, Price and Amount are all FixTag. A misordered read would pass the cast and
		// silently swap values.
		pArg.setQuantity((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setPrice((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setContractId((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setSide((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setAmount((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setRemark((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setExchangeId((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setBuyroute((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setSellroute((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setStatus((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

		// SessionKey is the last fixed tag. The list length is read immediately after it.
		pArg.setSessionKey((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

		// The list may be null if it was written as null. The tailer follows it.
		pArg.setTags(parcel.createTypedArrayList(FixTag.CREATOR));
		pArg.setTailer((FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader()));

		return pArg;
	}

	@Override
	public FixCombicontractionReqTBean[] newArray(int size) {
        return new FixCombicontractionReqTBean[size];

	}

}

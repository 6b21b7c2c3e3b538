package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Reads the head, thirteen fixed tags, a variable-length tag list and then the tailer.
 */
final class OptionSearchLockReqTBeanCreator implements
		Parcelable.Creator<OptionSearchLockReqTBean> {

	@Override
	public OptionSearchLockReqTBean createFromParcel(Parcel parcel) {

		OptionSearchLockReqTBean pArg = new OptionSearchLockReqTBean();
		pArg.setHead((FixHead) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setUserName((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setPassWord((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setExchangeNo((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setShFlag((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
				
		// StartDate and EndDate take the slots that the lock request uses for SzTradeCode and
		// mOtherPriNum. Entries are matched by position only.
		pArg.setStartDate((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setEndDate((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setSysOrderNo((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
        pArg.setSzTraderNo((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
        pArg.setMac((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
        pArg.setReqIdentify((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
        pArg.setIpAddress((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

		// Both AndroidId and AndroidID are read as two separate entries. Removing one would feed
		// the list length from the wrong data.
		pArg.setAndroidId((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

		pArg.setAndroidID((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

    	// The length-prefixed list may come back null. The tailer is read after it.
    	pArg.setTags(parcel.createTypedArrayList(FixTag.CREATOR));
		pArg.setTailer((FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader()));
		return pArg;
	}

	@Override
	public OptionSearchLockReqTBean[] newArray(int size) {
		return new OptionSearchLockReqTBean[size];
	}
}

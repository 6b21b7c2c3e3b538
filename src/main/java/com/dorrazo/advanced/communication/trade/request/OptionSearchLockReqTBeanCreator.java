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
		pArg.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.userName = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.passWord = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.exchangeNo = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.shFlag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
				
		// StartDate and EndDate take the slots that the lock request uses for SzTradeCode and
		// mOtherPriNum. Entries are matched by position only.
		pArg.startDate = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.endDate = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.sysOrderNo = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        pArg.szTraderNo = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        pArg.mac = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        pArg.reqIdentify = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        pArg.ipAddress = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// Both AndroidId and AndroidID are read as two separate entries. Removing one would feed
		// the list length from the wrong data.
		pArg.androidId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		pArg.androidID = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

    	// The length-prefixed list may come back null. The tailer is read after it.
    	pArg.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		pArg.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());
		return pArg;
	}

	@Override
	public OptionSearchLockReqTBean[] newArray(int size) {
		return new OptionSearchLockReqTBean[size];
	}
}

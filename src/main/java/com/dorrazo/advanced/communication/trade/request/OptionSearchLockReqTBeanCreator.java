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

		OptionSearchLockReqTBean bean = new OptionSearchLockReqTBean();
		bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.userName = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.passWord = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeNo = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.shFlag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
				
		// StartDate and EndDate take the slots that the lock request uses for SzTradeCode and
		// mOtherPriNum. Entries are matched by position only.
		bean.startDate = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.endDate = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.sysOrderNo = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.szTraderNo = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.mac = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.reqIdentify = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.ipAddress = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// Both AndroidId and AndroidID are read as two separate entries. Removing one would feed
		// the list length from the wrong data.
		bean.androidId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		bean.androidID = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

    	// The length-prefixed list may come back null. The tailer is read after it.
    	bean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	@Override
	public OptionSearchLockReqTBean[] newArray(int size) {
		return new OptionSearchLockReqTBean[size];
	}
}

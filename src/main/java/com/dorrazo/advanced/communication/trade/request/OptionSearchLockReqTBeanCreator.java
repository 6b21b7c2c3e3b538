package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Reads the head, thirteen fixed tags and then the tailer. Each tag's value is copied into the tag
 * the constructor put in the list, so the list sends what was parcelled.
 */
final class OptionSearchLockReqTBeanCreator implements
		Parcelable.Creator<OptionSearchLockReqTBean> {

	@Override
	public OptionSearchLockReqTBean createFromParcel(Parcel parcel) {

		OptionSearchLockReqTBean bean = new OptionSearchLockReqTBean();
		bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.userName.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.passWord.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.exchangeNo.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.shFlag.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
				
		// StartDate and EndDate take the slots that the lock request uses for SzTradeCode and
		// mOtherPriNum. Entries are matched by position only.
		bean.startDate.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.endDate.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
		bean.sysOrderNo.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        bean.szTraderNo.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        bean.mac.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        bean.reqIdentify.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());
        bean.ipAddress.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());

		// Both AndroidId and AndroidID are read as two separate entries. Removing one would feed
		// the tailer from the wrong data.
		bean.androidId.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());

		bean.androidID.setValue(((FixTag) parcel.readParcelable(FixTag.class.getClassLoader())).getValue());

		bean.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	@Override
	public OptionSearchLockReqTBean[] newArray(int size) {
		return new OptionSearchLockReqTBean[size];
	}
}

package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Reads the head, sixteen fixed tags, a variable-length tag list and finally the tailer.
 */
final class OptionLockReqTBeanCreator implements Parcelable.Creator<OptionLockReqTBean> {

	@Override
	public OptionLockReqTBean createFromParcel(Parcel parcel) {

		OptionLockReqTBean bean = new OptionLockReqTBean();
		bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.userName = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.passWord = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeNo = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.shFlag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.szTradeCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.mOtherPriNum = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.szTraderNo = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.mac = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.reqIdentify = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.ipAddress = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		bean.lockNum = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		bean.lockType = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        bean.userCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		bean.business = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

				
		// AndroidId and AndroidID are separate setters, and each consumes its own parcel entry.
		// Dropping either read misaligns the list and tailer that follow.
		bean.androidId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		bean.androidID = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// The list carries its own length prefix, and a list written as null comes back as null
		// rather than empty.
		bean.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		// The tailer is read only after the whole list has been consumed.
		bean.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	@Override
	public OptionLockReqTBean[] newArray(int size) {
		return new OptionLockReqTBean[size];
	}
}

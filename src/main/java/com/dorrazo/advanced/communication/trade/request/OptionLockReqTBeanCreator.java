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

		OptionLockReqTBean pArg = new OptionLockReqTBean();
		pArg.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.userName = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.passWord = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.exchangeNo = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.shFlag = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.szTradeCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.mOtherPriNum = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        pArg.szTraderNo = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        pArg.mac = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        pArg.reqIdentify = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        pArg.ipAddress = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		pArg.lockNum = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
		pArg.lockType = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());
        pArg.userCode = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		pArg.business = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

				
		// AndroidId and AndroidID are separate setters, and each consumes its own parcel entry.
		// Dropping either read misaligns the list and tailer that follow.
		pArg.androidId = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		pArg.androidID = (FixTag) parcel.readParcelable(FixTag.class.getClassLoader());

		// The list carries its own length prefix, and a list written as null comes back as null
		// rather than empty.
		pArg.tags = parcel.createTypedArrayList(FixTag.CREATOR);
		// The tailer is read only after the whole list has been consumed.
		pArg.tailer = (FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader());
		return pArg;
	}

	@Override
	public OptionLockReqTBean[] newArray(int size) {
		return new OptionLockReqTBean[size];
	}
}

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
		pArg.setHead((FixHead) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setUserName((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setPassWord((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setExchangeNo((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setShFlag((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setSzTradeCode((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setmOtherPriNum((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
        pArg.setSzTraderNo((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
        pArg.setMac((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
        pArg.setReqIdentify((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
        pArg.setIpAddress((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

		pArg.setLockNum((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
		pArg.setLockType((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));
        pArg.setUserCode((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

		pArg.setBusiness((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

				
		// AndroidId and AndroidID are separate setters, and each consumes its own parcel entry.
		// Dropping either read misaligns the list and tailer that follow.
		pArg.setAndroidId((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

		pArg.setAndroidID((FixTag) parcel.readParcelable(FixTag.class.getClassLoader()));

		// The list carries its own length prefix, and a list written as null comes back as null
		// rather than empty.
		pArg.setTags(parcel.createTypedArrayList(FixTag.CREATOR));
		// The tailer is read only after the whole list has been consumed.
		pArg.setTailer((FixTailer) parcel.readParcelable(FixTailer.class.getClassLoader()));
		return pArg;
	}

	@Override
	public OptionLockReqTBean[] newArray(int size) {
		return new OptionLockReqTBean[size];
	}
}

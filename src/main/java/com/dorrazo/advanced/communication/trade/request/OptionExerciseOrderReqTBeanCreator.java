package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Rebuilds an OptionExerciseOrderReqTBean from a parcel. Each read takes the next entry, so the
 * sequence must mirror the bean's own write order exactly.
 */
final class OptionExerciseOrderReqTBeanCreator implements Parcelable.Creator<OptionExerciseOrderReqTBean> {

	@Override
	public OptionExerciseOrderReqTBean createFromParcel(Parcel parcel) {

		OptionExerciseOrderReqTBean pArg = new OptionExerciseOrderReqTBean();
		// The head is read first. Adding, dropping or reordering any read below shifts every later
		// value into the wrong setter.
		pArg.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

		// A tag written as null is read back as null, so any of these setters can receive null.
		pArg.userName = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.passWord = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.exchangeNo = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.szTradeCode = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.mOtherPriNum = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.exerciseFlag = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.sysOrderNo = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.matchFlag = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.orderVol = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());

		pArg.optionStrikeType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());

		pArg.reqIdentify = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());

		pArg.contract = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.ipAddress = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		pArg.androidId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		return pArg;
	}

	@Override
	public OptionExerciseOrderReqTBean[] newArray(int size) {
		return new OptionExerciseOrderReqTBean[size];
	}
}

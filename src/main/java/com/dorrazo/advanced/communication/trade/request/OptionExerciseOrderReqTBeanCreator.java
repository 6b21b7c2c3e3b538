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
		pArg.setHead((FixHead) parcel.readParcelable(FixHead.class.getClassLoader()));

		// A tag written as null is read back as null, so any of these setters can receive null.
		pArg.setUserName((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setPassWord((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setExchangeNo((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setSzTradeCode((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setmOtherPriNum((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setExerciseFlag((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setSysOrderNo((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setMatchFlag((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setOrderVol((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));

		pArg.setOptionStrikeType((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));

		pArg.setReqIdentify((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));

		pArg.setContract((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setIpAddress((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		pArg.setAndroidId((FixTag) parcel.readParcelable(FixHead.class.getClassLoader()));
		return pArg;
	}

	@Override
	public OptionExerciseOrderReqTBean[] newArray(int size) {
		return new OptionExerciseOrderReqTBean[size];
	}
}

/*
 * Rebuilds an option-exercise order request bean from a Parcel: a FixHead followed by fourteen
 * FixTag fields, each assigned directly from a positional read. No tag list or tailer is read, so
 * the sequence ends at androidId, and the writer must produce exactly this sequence.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class OptionExerciseOrderReqTBeanCreator implements Parcelable.Creator<OptionExerciseOrderReqTBean> {

	@Override
	public OptionExerciseOrderReqTBean createFromParcel(Parcel parcel) {

		OptionExerciseOrderReqTBean bean = new OptionExerciseOrderReqTBean();
		bean.head = (FixHead) parcel.readParcelable(FixHead.class.getClassLoader());

		bean.userName = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.passWord = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.exchangeNo = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.szTradeCode = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.mOtherPriNum = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.exerciseFlag = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.sysOrderNo = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.matchFlag = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.orderVol = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());

		// optionStrikeType comes after orderVol and before reqIdentify. If only the writer swapped
		// optionStrikeType and reqIdentify, the identifier would land in the strike-type field.
		bean.optionStrikeType = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());

		bean.reqIdentify = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());

		bean.contract = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.ipAddress = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		bean.androidId = (FixTag) parcel.readParcelable(FixHead.class.getClassLoader());
		return bean;
	}

	@Override
	public OptionExerciseOrderReqTBean[] newArray(int size) {
		return new OptionExerciseOrderReqTBean[size];
	}
}

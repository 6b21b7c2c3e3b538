/*
 * Rebuilds a ConditionInsertSendProfitResTBean from a Parcel by reading a FixHead and then six
 * FixTag objects as nested parcelables, assigning each to its field in the fixed order they were
 * written.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Implements the raw Creator type, so createFromParcel hands back Object and callers must cast it
 * to ConditionInsertSendProfitResTBean.
 */
final class ConditionInsertSendProfitResTBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel paramParcel) {
		ConditionInsertSendProfitResTBean localConditionInsertSendProfitResTBean = new ConditionInsertSendProfitResTBean();
		localConditionInsertSendProfitResTBean.head = ((FixHead) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		// Each FixTag field is replaced by the object read from the parcel rather than filled in
		// place, so a null written there leaves the field null.
		localConditionInsertSendProfitResTBean.userName = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		localConditionInsertSendProfitResTBean.resultId = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		localConditionInsertSendProfitResTBean.errorCode = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		localConditionInsertSendProfitResTBean.message = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		localConditionInsertSendProfitResTBean.conditionOrderNo = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		localConditionInsertSendProfitResTBean.requestId = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		return localConditionInsertSendProfitResTBean;
	}

	@Override
	public Object[] newArray(int paramInt) {
		return new ConditionInsertSendProfitResTBean[paramInt];
	}
}

/*
 * Rebuilds a ConditionPushMsgResTBean from a Parcel: a FixHead followed by the userName and
 * pushData FixTag objects, read in that fixed order and assigned directly, so any null written for
 * them stays null.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Raw Creator, so createFromParcel returns Object and newArray returns an array typed as the bean
 * but declared as Object[].
 */
final class ConditionPushMsgResTBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel paramParcel) {
		ConditionPushMsgResTBean localConditionPushMsgResTBean = new ConditionPushMsgResTBean();
		localConditionPushMsgResTBean.head = ((FixHead) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		localConditionPushMsgResTBean.userName = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		localConditionPushMsgResTBean.pushData = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		return localConditionPushMsgResTBean;
	}

	@Override
	public Object[] newArray(int paramInt) {
		return new ConditionPushMsgResTBean[paramInt];
	}
}

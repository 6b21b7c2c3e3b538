/*
 * Rebuilds a ConditionUpdatePositionResTBean from a Parcel by reading a FixHead and then the
 * userName and requestId FixTag objects in sequence.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class ConditionUpdatePositionResTBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel paramParcel) {
		ConditionUpdatePositionResTBean localConditionUpdatePositionResTBean = new ConditionUpdatePositionResTBean();
		localConditionUpdatePositionResTBean.head = ((FixHead) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		localConditionUpdatePositionResTBean.userName = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		// requestId must be read after userName; both have the same type, so swapping these two
		// lines would silently give each field the other's value.
		localConditionUpdatePositionResTBean.requestId = ((FixTag) paramParcel.readParcelable(FixHead.class.getClassLoader()));
		return localConditionUpdatePositionResTBean;
	}

	@Override
	public Object[] newArray(int paramInt) {
		return new ConditionUpdatePositionResTBean[paramInt];
	}
}

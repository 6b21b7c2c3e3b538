/*
 * Rebuilds a FixFinancialCalenderSubscribeResBean from a parcel by reading three parcelables in a
 * fixed order: the head, then the reqIdentify tag, then the calendarData tag. No tag list or
 * tailer is read.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class FinancialCalenderSubscribeResCreator implements Parcelable.Creator<FixFinancialCalenderSubscribeResBean> {

	@Override
	public FixFinancialCalenderSubscribeResBean createFromParcel(Parcel source) {
		// A parcel holds no field names, so these reads must follow the writer's order exactly.
		// Swapping the two tag reads would raise no error, but it would exchange their values.
		FixFinancialCalenderSubscribeResBean msg = new FixFinancialCalenderSubscribeResBean();
		msg.head = (FixHead) source.readParcelable(FixHead.class.getClassLoader());
		msg.reqIdentify = (FixTag) source.readParcelable(FixHead.class.getClassLoader());
		msg.calendarData = (FixTag) source.readParcelable(FixHead.class.getClassLoader());
		return msg;
	}

	@Override
	public FixFinancialCalenderSubscribeResBean[] newArray(int size) {
		return new FixFinancialCalenderSubscribeResBean[size];
	}

}

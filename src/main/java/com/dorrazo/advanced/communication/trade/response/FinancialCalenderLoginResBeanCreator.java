/*
 * Rebuilds a FixFinancialCalenderLoginResBean from a Parcel by creating an empty bean and reading
 * the head, then token, loginId and calendarData, in that order. Whatever wrote the parcel must
 * have written those four values in this sequence. newArray only allocates a typed array of the
 * requested size.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 财经日历登录应答的 Parcelable 创建器
 *
 */
final class FinancialCalenderLoginResBeanCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		FixFinancialCalenderLoginResBean re = new FixFinancialCalenderLoginResBean();
		re.head         	= (FixHead) in.readParcelable(FixHead.class.getClassLoader());
		re.token 			= (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		re.loginId 			= (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		re.calendarData 	= (FixTag) in.readParcelable(FixTag.class.getClassLoader());
		return re;
	}

	public Object[] newArray(int size) {
		return new FixFinancialCalenderLoginResBean[size];
	}
}

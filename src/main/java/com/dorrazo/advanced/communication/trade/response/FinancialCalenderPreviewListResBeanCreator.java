/*
 * Rebuilds a FixFinancialCalenderPreviewListResBean from a Parcel. It creates an empty bean, reads
 * the head, then reads five tags (request id, title, data, type and code) in that order, assigning
 * each straight to the bean's field. The parcel is read by position, so the writer has to emit
 * them in the same order. newArray allocates a typed array for Parcelable array reads.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 财经日历预览列表应答的 Parcelable 创建器
 *
 */
final class FinancialCalenderPreviewListResBeanCreator implements Parcelable.Creator {

	public Object createFromParcel(Parcel in) {
		FixFinancialCalenderPreviewListResBean re = new FixFinancialCalenderPreviewListResBean();
		re.head         	= (FixHead) in.readParcelable(FixHead.class.getClassLoader());
		re.reqIdentify 			= (FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.calendarTitle 			= (FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.calendarData 			= (FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.calendarType 			= (FixTag) in.readParcelable(FixHead.class.getClassLoader());
		re.calendarCode 			= (FixTag) in.readParcelable(FixHead.class.getClassLoader());
		return re;
	}

	public Object[] newArray(int size) {
		return new FixFinancialCalenderPreviewListResBean[size];
	}
}

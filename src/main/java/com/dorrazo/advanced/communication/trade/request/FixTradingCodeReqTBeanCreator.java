/*
 * Rebuilds a FixTradingCodeReqTBean from a Parcel, reading the head, five tag fields, the tag list
 * and the tailer in that order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixTradingCodeReqTBeanCreator implements Parcelable.Creator<FixTradingCodeReqTBean>
{
	@Override
	public FixTradingCodeReqTBean createFromParcel(Parcel source)
	{
		FixTradingCodeReqTBean data = new FixTradingCodeReqTBean();
		data.head = source.readParcelable(FixHead.class.getClassLoader());
		// The field sequence matches FixSearchPrepareStoplossListReqTBeanCreator except that
		// phoneNumber takes branchCode's place, so the two layouts are not interchangeable.
		data.accountId = source.readParcelable(FixTag.class.getClassLoader());
		data.exchangeType = source.readParcelable(FixTag.class.getClassLoader());
		data.stockCode = source.readParcelable(FixTag.class.getClassLoader());
		data.phoneNumber = source.readParcelable(FixTag.class.getClassLoader());
		data.deviceId = source.readParcelable(FixTag.class.getClassLoader());
		// The tag list must be read before the tailer, because both come from the same positional
		// stream.
		data.tags = source.createTypedArrayList(FixTag.CREATOR);
		data.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return data;
	}
	@Override
	public FixTradingCodeReqTBean[] newArray(int size)
	{
		// Returns an array of nulls of the requested size for the caller to fill.
		return new FixTradingCodeReqTBean[size];
	}
}

/*
 * Rebuilds a FixTraderReqTBean from a Parcel by reading the head, eleven tag fields, the tag list
 * and the tailer in order. Each read object is assigned to its field.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixTraderReqTBeanCreator implements Parcelable.Creator<FixTraderReqTBean>
{
	@Override
	public FixTraderReqTBean createFromParcel(Parcel source)
	{
		FixTraderReqTBean data = new FixTraderReqTBean();
		data.head = source.readParcelable(FixHead.class.getClassLoader());
		data.accountId = source.readParcelable(FixTag.class.getClassLoader());
		data.exchangeType = source.readParcelable(FixTag.class.getClassLoader());
		data.stockCode = source.readParcelable(FixTag.class.getClassLoader());
		data.startDate = source.readParcelable(FixTag.class.getClassLoader());
		data.endDate = source.readParcelable(FixTag.class.getClassLoader());
		// pageNo and pageSize are taken as plain tags. Nothing here checks their values, or the
		// span between startDate and endDate.
		data.pageNo = source.readParcelable(FixTag.class.getClassLoader());
		data.pageSize = source.readParcelable(FixTag.class.getClassLoader());
		data.phoneNumber = source.readParcelable(FixTag.class.getClassLoader());
		data.startId = source.readParcelable(FixTag.class.getClassLoader());
		data.traderName = source.readParcelable(FixTag.class.getClassLoader());
		data.deviceId = source.readParcelable(FixTag.class.getClassLoader());
		// The list follows deviceId and precedes the tailer. tags holds the list as written rather
		// than one rebuilt from the fields.
		data.tags = source.createTypedArrayList(FixTag.CREATOR);
		data.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return data;
	}
	@Override
	public FixTraderReqTBean[] newArray(int size)
	{
		return new FixTraderReqTBean[size];
	}
}

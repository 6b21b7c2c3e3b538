/*
 * Rebuilds a FixSearchPrepareStoplossListReqTBean from a Parcel in the order head, five tag
 * fields, tag list and tailer. Every read object is assigned directly to the bean.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixSearchPrepareStoplossListReqTBeanCreator implements Parcelable.Creator<FixSearchPrepareStoplossListReqTBean>
{
	@Override
	public FixSearchPrepareStoplossListReqTBean createFromParcel(Parcel source)
	{
		FixSearchPrepareStoplossListReqTBean data = new FixSearchPrepareStoplossListReqTBean();
		data.head = source.readParcelable(FixHead.class.getClassLoader());
		data.accountId = source.readParcelable(FixTag.class.getClassLoader());
		data.exchangeType = source.readParcelable(FixTag.class.getClassLoader());
		data.stockCode = source.readParcelable(FixTag.class.getClassLoader());
		data.branchCode = source.readParcelable(FixTag.class.getClassLoader());
		data.deviceId = source.readParcelable(FixTag.class.getClassLoader());
		// tags is replaced by the list exactly as written, not rebuilt from the five fields above.
		// If the writer wrote a null list, tags becomes null.
		data.tags = source.createTypedArrayList(FixTag.CREATOR);
		// The tailer is the last item and must follow the list in the parcel.
		data.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return data;
	}
	
	@Override
	public FixSearchPrepareStoplossListReqTBean[] newArray(int size)
	{
		return new FixSearchPrepareStoplossListReqTBean[size];
	}
}

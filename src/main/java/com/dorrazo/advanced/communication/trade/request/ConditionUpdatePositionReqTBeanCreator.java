/*
 * Rebuilds a ConditionUpdatePositionReqTBean from a Parcel by reading the head and then eleven
 * tags in a fixed order. Each read object is assigned directly to its field.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class ConditionUpdatePositionReqTBeanCreator implements Parcelable.Creator<ConditionUpdatePositionReqTBean>
{
	@Override
	public ConditionUpdatePositionReqTBean createFromParcel(Parcel source)
	{
		ConditionUpdatePositionReqTBean conditionUpdateTopListReqTBean = new ConditionUpdatePositionReqTBean();
		// Each read consumes the next parcelable in sequence, so this order must match the writer.
		// A null entry is assigned as null.
		conditionUpdateTopListReqTBean.head = source.readParcelable(FixHead.class.getClassLoader());
		conditionUpdateTopListReqTBean.userName = source.readParcelable(FixHead.class.getClassLoader());
		conditionUpdateTopListReqTBean.exchangeNo = source.readParcelable(FixHead.class.getClassLoader());
		conditionUpdateTopListReqTBean.contractId = source.readParcelable(FixHead.class.getClassLoader());
		conditionUpdateTopListReqTBean.bidAsk = source.readParcelable(FixHead.class.getClassLoader());
		conditionUpdateTopListReqTBean.hedgeFlag = source.readParcelable(FixHead.class.getClassLoader());
		// opiqty through lastVolume are read in the same order as in
		// ConditionInsertModReqTBeanCreator.
		conditionUpdateTopListReqTBean.opiqty = source.readParcelable(FixHead.class.getClassLoader());
		conditionUpdateTopListReqTBean.todayOpiqty = source.readParcelable(FixHead.class.getClassLoader());
		conditionUpdateTopListReqTBean.opifreeqty = source.readParcelable(FixHead.class.getClassLoader());
		conditionUpdateTopListReqTBean.todayOpifreeqty = source.readParcelable(FixHead.class.getClassLoader());
		conditionUpdateTopListReqTBean.lastVolume = source.readParcelable(FixHead.class.getClassLoader());
		// reqIdentify is the last read, and no tag list or tailer follows it.
		conditionUpdateTopListReqTBean.reqIdentify = source.readParcelable(FixHead.class.getClassLoader());
		return conditionUpdateTopListReqTBean;
	}
	
	@Override
	public ConditionUpdatePositionReqTBean[] newArray(int size)
	{
		// Returns an array of nulls of the requested size for the caller to fill.
		return new ConditionUpdatePositionReqTBean[size];
	}
}

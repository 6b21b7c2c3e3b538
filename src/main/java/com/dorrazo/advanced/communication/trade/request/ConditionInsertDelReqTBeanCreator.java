package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * Rebuilds ConditionInsertDelReqTBean with eight positional reads. Reorder them only together with
 * the writing side.
 */
final class ConditionInsertDelReqTBeanCreator implements Parcelable.Creator<ConditionInsertDelReqTBean>
{
	@Override
	public ConditionInsertDelReqTBean createFromParcel(Parcel source)
	{
		ConditionInsertDelReqTBean conditionInsertDelReqTBean = new ConditionInsertDelReqTBean();
		// Each read gives back null wherever null was written, so any of these fields may be null
		// afterwards.
		conditionInsertDelReqTBean.head = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertDelReqTBean.accountId = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertDelReqTBean.clientNo = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertDelReqTBean.exchangeNo = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertDelReqTBean.orderPrice = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertDelReqTBean.orderType = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertDelReqTBean.reqIdentify = source.readParcelable(FixHead.class.getClassLoader());
		conditionInsertDelReqTBean.reqIdentifyId = source.readParcelable(FixHead.class.getClassLoader());
		return conditionInsertDelReqTBean;
	}
	
	@Override
	public ConditionInsertDelReqTBean[] newArray(int size)
	{
		return new ConditionInsertDelReqTBean[size];
	}
}

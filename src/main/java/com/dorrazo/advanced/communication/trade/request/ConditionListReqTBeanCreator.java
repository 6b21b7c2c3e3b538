package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

/**
 * Rebuilds ConditionListReqTBean with six positional reads. The order is the only link between
 * stored values and fields.
 */
final class ConditionListReqTBeanCreator implements Parcelable.Creator<ConditionListReqTBean>
{
	@Override
	public ConditionListReqTBean createFromParcel(Parcel source)
	{
		ConditionListReqTBean conditionListReqTBean = new ConditionListReqTBean();
		conditionListReqTBean.head = source.readParcelable(FixHead.class.getClassLoader());
		conditionListReqTBean.userName = source.readParcelable(FixHead.class.getClassLoader());
		conditionListReqTBean.password = source.readParcelable(FixHead.class.getClassLoader());
		conditionListReqTBean.companyCode = source.readParcelable(FixHead.class.getClassLoader());
		conditionListReqTBean.condiType = source.readParcelable(FixHead.class.getClassLoader());
		conditionListReqTBean.reqIdentify = source.readParcelable(FixHead.class.getClassLoader());
		// Nothing is validated or defaulted, so a field written as null stays null.
		return conditionListReqTBean;
	}
	@Override
	public ConditionListReqTBean[] newArray(int size)
	{
		return new ConditionListReqTBean[size];
	}
}

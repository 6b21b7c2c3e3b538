/*
 * Rebuilds a ConditionListReqTBean from a Parcel. The head object is taken as read, while the five
 * following tags have only their values copied into the tag objects the bean already holds.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class ConditionListReqTBeanCreator implements Parcelable.Creator<ConditionListReqTBean>
{
	@Override
	public ConditionListReqTBean createFromParcel(Parcel source)
	{
		ConditionListReqTBean conditionListReqTBean = new ConditionListReqTBean();
		conditionListReqTBean.head = source.readParcelable(FixHead.class.getClassLoader());
		// These fields must be non-null after construction, and each tag in the parcel must be
		// non-null, or the chained getValue or setValue call throws NullPointerException.
		conditionListReqTBean.userName.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		conditionListReqTBean.password.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		conditionListReqTBean.companyCode.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		conditionListReqTBean.condiType.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		conditionListReqTBean.reqIdentify.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		// Nothing is validated or defaulted, so a value written as null stays null.
		return conditionListReqTBean;
	}
	@Override
	public ConditionListReqTBean[] newArray(int size)
	{
		// Returns an array of nulls of the requested size for the caller to fill.
		return new ConditionListReqTBean[size];
	}
}

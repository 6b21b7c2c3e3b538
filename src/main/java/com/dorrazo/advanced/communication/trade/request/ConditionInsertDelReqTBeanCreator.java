/*
 * Rebuilds a ConditionInsertDelReqTBean from a Parcel. The head object is taken as read, then
 * seven tags are read in a fixed order and only their values are kept.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

final class ConditionInsertDelReqTBeanCreator implements Parcelable.Creator<ConditionInsertDelReqTBean>
{
	@Override
	public ConditionInsertDelReqTBean createFromParcel(Parcel source)
	{
		ConditionInsertDelReqTBean conditionInsertDelReqTBean = new ConditionInsertDelReqTBean();
		// Each read value is copied into the constructor's tag, which is also its entry in the tags
		// list that getBody encodes.
		conditionInsertDelReqTBean.head = source.readParcelable(FixHead.class.getClassLoader());
		// Reads are positional, so this order must match the writing side exactly. A null tag in
		// the parcel throws NullPointerException at getValue, and each target field must already
		// be non-null after construction.
		conditionInsertDelReqTBean.accountId.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		conditionInsertDelReqTBean.clientNo.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		conditionInsertDelReqTBean.exchangeNo.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		conditionInsertDelReqTBean.orderPrice.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		conditionInsertDelReqTBean.orderType.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		conditionInsertDelReqTBean.reqIdentify.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		conditionInsertDelReqTBean.reqIdentifyId.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		// Reading stops after reqIdentifyId, so no tag list or tailer is consumed for this bean.
		return conditionInsertDelReqTBean;
	}
	
	@Override
	public ConditionInsertDelReqTBean[] newArray(int size)
	{
		// Returns an array of nulls of the requested size for the caller to fill.
		return new ConditionInsertDelReqTBean[size];
	}
}

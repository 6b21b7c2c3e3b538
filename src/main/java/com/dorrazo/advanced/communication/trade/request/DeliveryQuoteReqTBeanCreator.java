package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * Rebuilds DeliveryQuoteReqTBean from four positional reads: head, userName, password, reqIdentify.
 */
final class DeliveryQuoteReqTBeanCreator implements Parcelable.Creator<DeliveryQuoteReqTBean>
{
	@Override
	public DeliveryQuoteReqTBean createFromParcel(Parcel source)
	{
		DeliveryQuoteReqTBean deliveryQuoteReqTBean = new DeliveryQuoteReqTBean();
		deliveryQuoteReqTBean.head = source.readParcelable(FixHead.class.getClassLoader());
		deliveryQuoteReqTBean.userName.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		deliveryQuoteReqTBean.password.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		deliveryQuoteReqTBean.reqIdentify.setValue(((FixTag) source.readParcelable(FixHead.class.getClassLoader())).getValue());
		// No tag list or tailer is read, so the writing side must not emit any after reqIdentify.
		return deliveryQuoteReqTBean;
		
	}
	
	@Override
	public DeliveryQuoteReqTBean[] newArray(int size)
	{
		return new DeliveryQuoteReqTBean[size];
	}
}

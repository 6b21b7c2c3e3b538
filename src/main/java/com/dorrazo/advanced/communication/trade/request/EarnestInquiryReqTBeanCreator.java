/*
 * Rebuilds an EarnestInquiryReqTBean from a Parcel by reading head, userName, channelCode and
 * accountNumber in that order and assigning each read object to its field.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class EarnestInquiryReqTBeanCreator implements Parcelable.Creator<EarnestInquiryReqTBean>
{
	@Override
	public EarnestInquiryReqTBean createFromParcel(Parcel source)
	{
		EarnestInquiryReqTBean earnestInquiryReqTBean = new EarnestInquiryReqTBean();
		earnestInquiryReqTBean.head = source.readParcelable(FixHead.class.getClassLoader());
		// The order must mirror the writer, and nothing is read after accountNumber, neither a tag
		// list nor a tailer.
		earnestInquiryReqTBean.userName = source.readParcelable(FixHead.class.getClassLoader());
		earnestInquiryReqTBean.channelCode = source.readParcelable(FixHead.class.getClassLoader());
		earnestInquiryReqTBean.accountNumber = source.readParcelable(FixHead.class.getClassLoader());
		return earnestInquiryReqTBean;
	}
	
	@Override
	public EarnestInquiryReqTBean[] newArray(int size)
	{
		return new EarnestInquiryReqTBean[size];
	}
}

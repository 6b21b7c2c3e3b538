/*
 * Rebuilds a FixTransferMoneyLoginReqTBean from a Parcel by reading the head, thirteen tag fields,
 * the tag list and the tailer in a fixed order. Each read object is assigned to the bean.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixTransferMoneyLoginReqTBeanCreator implements Parcelable.Creator<FixTransferMoneyLoginReqTBean>
{
	@Override
	public FixTransferMoneyLoginReqTBean createFromParcel(Parcel source)
	{
		FixTransferMoneyLoginReqTBean data = new FixTransferMoneyLoginReqTBean();
		data.head = source.readParcelable(FixHead.class.getClassLoader());
		data.accountId = source.readParcelable(FixTag.class.getClassLoader());
		data.branchCode = source.readParcelable(FixTag.class.getClassLoader());
		data.bankCode = source.readParcelable(FixTag.class.getClassLoader());
		data.mac = source.readParcelable(FixTag.class.getClassLoader());
		// password, bankPassword and fundPassword are taken as written, with no transformation
		// here, and nulls stay null.
		data.password = source.readParcelable(FixTag.class.getClassLoader());
		data.bankPassword = source.readParcelable(FixTag.class.getClassLoader());
		// transferAmount arrives as a tag object, not a number, so no parsing or range check
		// happens during unmarshalling.
		data.transferAmount = source.readParcelable(FixTag.class.getClassLoader());
		data.currency = source.readParcelable(FixTag.class.getClassLoader());
		data.bankAccount = source.readParcelable(FixTag.class.getClassLoader());
		data.transferType = source.readParcelable(FixTag.class.getClassLoader());
		data.fundPassword = source.readParcelable(FixTag.class.getClassLoader());
		data.targetAccount = source.readParcelable(FixTag.class.getClassLoader());
		data.remark = source.readParcelable(FixTag.class.getClassLoader());
		// tags holds the list as written, independent of the thirteen fields above, and is null if
		// the writer wrote a null list.
		data.tags = source.createTypedArrayList(FixTag.CREATOR);
		data.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return data;
	}
	@Override
	public FixTransferMoneyLoginReqTBean[] newArray(int size)
	{
		return new FixTransferMoneyLoginReqTBean[size];
	}
}

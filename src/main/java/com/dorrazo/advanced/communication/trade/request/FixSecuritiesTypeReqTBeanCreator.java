/*
 * Rebuilds a FixSecuritiesTypeReqTBean from a Parcel by reading the head, seven tag fields, the
 * tag list and the tailer in that order. Each read object is assigned to the bean.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixSecuritiesTypeReqTBeanCreator implements Parcelable.Creator<FixSecuritiesTypeReqTBean>
{
	@Override
	public FixSecuritiesTypeReqTBean createFromParcel(Parcel source)
	{
		FixSecuritiesTypeReqTBean securitiesTypeReqTBean = new FixSecuritiesTypeReqTBean();
		securitiesTypeReqTBean.head = source.readParcelable(FixHead.class.getClassLoader());
		// Every read is positional, so adding or reordering a field here needs the same change on
		// the writing side. A null entry is stored as null.
		securitiesTypeReqTBean.exchangeType = source.readParcelable(FixTag.class.getClassLoader());
		securitiesTypeReqTBean.stockCode = source.readParcelable(FixTag.class.getClassLoader());
		securitiesTypeReqTBean.marketCode = source.readParcelable(FixTag.class.getClassLoader());
		securitiesTypeReqTBean.securitiesType = source.readParcelable(FixTag.class.getClassLoader());
		securitiesTypeReqTBean.accountId = source.readParcelable(FixTag.class.getClassLoader());
		securitiesTypeReqTBean.phoneNumber = source.readParcelable(FixTag.class.getClassLoader());
		securitiesTypeReqTBean.deviceId = source.readParcelable(FixTag.class.getClassLoader());
		// The list is read as a whole: a count followed by that many FixTag entries built through
		// FixTag.CREATOR. tags is not derived from the fields above.
		securitiesTypeReqTBean.tags = source.createTypedArrayList(FixTag.CREATOR);
		securitiesTypeReqTBean.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return securitiesTypeReqTBean;
	}
	
	@Override
	public FixSecuritiesTypeReqTBean[] newArray(int size)
	{
		return new FixSecuritiesTypeReqTBean[size];
	}
}

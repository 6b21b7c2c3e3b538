package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Rebuilds a FixTraderReqTBean in the order writeToParcel wrote it: head, the eleven fields,
 * the tags list, then the tailer.
 */
final class FixTraderReqCreator implements Parcelable.Creator<FixTraderReqTBean> {

	@Override
	public FixTraderReqTBean createFromParcel(Parcel source) {
		FixTraderReqTBean bean = new FixTraderReqTBean();
		bean.head = source.readParcelable(FixHead.class.getClassLoader());
		bean.accountId = source.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeType = source.readParcelable(FixTag.class.getClassLoader());
		bean.stockCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.startDate = source.readParcelable(FixTag.class.getClassLoader());
		bean.endDate = source.readParcelable(FixTag.class.getClassLoader());
		bean.pageNo = source.readParcelable(FixTag.class.getClassLoader());
		bean.pageSize = source.readParcelable(FixTag.class.getClassLoader());
		bean.phoneNumber = source.readParcelable(FixTag.class.getClassLoader());
		bean.startId = source.readParcelable(FixTag.class.getClassLoader());
		bean.traderName = source.readParcelable(FixTag.class.getClassLoader());
		bean.deviceId = source.readParcelable(FixTag.class.getClassLoader());
		bean.tags = source.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	@Override
	public FixTraderReqTBean[] newArray(int size) {
		return new FixTraderReqTBean[size];
	}
}

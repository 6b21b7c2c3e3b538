package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class SearchCoveredNumberReqTBeanCreator implements Parcelable.Creator<SearchCoveredNumberReqTBean> {
	@Override
	public SearchCoveredNumberReqTBean createFromParcel(Parcel source) {
		SearchCoveredNumberReqTBean instance = new SearchCoveredNumberReqTBean();
		instance.head = source.readParcelable(FixHead.class.getClassLoader());
		instance.userName = source.readParcelable(FixTag.class.getClassLoader());
		instance.password = source.readParcelable(FixTag.class.getClassLoader());
		instance.exchangeNo = source.readParcelable(FixTag.class.getClassLoader());
		instance.breedCode = source.readParcelable(FixTag.class.getClassLoader());
		instance.contract = source.readParcelable(FixTag.class.getClassLoader());
		instance.szTradeCode = source.readParcelable(FixTag.class.getClassLoader());
		instance.szTraderNo = source.readParcelable(FixTag.class.getClassLoader());
		instance.queryType = source.readParcelable(FixTag.class.getClassLoader());
		instance.mac = source.readParcelable((FixTag.class.getClassLoader()));
		instance.ipAddress = source.readParcelable((FixTag.class.getClassLoader()));
		instance.reqIdentify = source.readParcelable((FixTag.class.getClassLoader()));
		instance.lockType = source.readParcelable((FixTag.class.getClassLoader()));
		instance.androidId = source.readParcelable((FixTag.class.getClassLoader()));
		// As with the other beans, the list entries are separate from the named fields after this
		// read.
		instance.tags = source.createTypedArrayList(FixTag.CREATOR);
		instance.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return instance;
	}

	@Override
	public SearchCoveredNumberReqTBean[] newArray(int size) {
		return new SearchCoveredNumberReqTBean[size];
	}
}

/*
 * Rebuilds a SearchCoveredNumberReqTBean from a Parcel by reading head, thirteen tags and tailer
 * in a fixed order. Head and tailer objects are replaced outright. Each tag only has its value
 * copied into the instance's own FixTag, so those objects stay the ones the constructor made.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class SearchCoveredNumberReqTBeanCreator implements Parcelable.Creator<SearchCoveredNumberReqTBean> {
	@Override
	public SearchCoveredNumberReqTBean createFromParcel(Parcel source) {
		// No tag list is read between the last tag and tailer. The writer must not put one there,
		// or tailer would be read from the wrong slot.
		SearchCoveredNumberReqTBean instance = new SearchCoveredNumberReqTBean();
		instance.head = source.readParcelable(FixHead.class.getClassLoader());
		// Each line consumes one slot. A slot written as null makes the cast give null and
		// getValue throw NullPointerException.
		instance.userName.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		instance.password.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		instance.exchangeNo.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		instance.breedCode.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		instance.contract.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		instance.szTradeCode.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		instance.szTraderNo.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		instance.queryType.setValue(((FixTag) source.readParcelable(FixTag.class.getClassLoader())).getValue());
		instance.mac.setValue(((FixTag) source.readParcelable((FixTag.class.getClassLoader()))).getValue());
		instance.ipAddress.setValue(((FixTag) source.readParcelable((FixTag.class.getClassLoader()))).getValue());
		instance.reqIdentify.setValue(((FixTag) source.readParcelable((FixTag.class.getClassLoader()))).getValue());
		instance.lockType.setValue(((FixTag) source.readParcelable((FixTag.class.getClassLoader()))).getValue());
		instance.androidId.setValue(((FixTag) source.readParcelable((FixTag.class.getClassLoader()))).getValue());
		// Read last, right after the thirteenth tag.
		instance.tailer = source.readParcelable(FixTailer.class.getClassLoader());
		return instance;
	}

	@Override
	public SearchCoveredNumberReqTBean[] newArray(int size) {
		return new SearchCoveredNumberReqTBean[size];
	}
}

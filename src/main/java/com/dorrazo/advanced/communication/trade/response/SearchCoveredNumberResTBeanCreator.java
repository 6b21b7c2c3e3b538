/*
 * Rebuilds a SearchCoveredNumberResTBean from a Parcel. It reads the head, then 13 FixTag fields
 * from userName to placeNum, then the tag list and the tailer. The order of reads must match the
 * writer's order exactly.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

/**
 * Raw Creator: callers receive Object and must cast.
 */
final class SearchCoveredNumberResTBeanCreator implements Parcelable.Creator {
	@Override
	public Object createFromParcel(Parcel source) {
		SearchCoveredNumberResTBean bean = new SearchCoveredNumberResTBean();
		bean.head = source.readParcelable(FixHead.class.getClassLoader());
		bean.userName = source.readParcelable(FixTag.class.getClassLoader());
		bean.recordNum = source.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeNo = source.readParcelable(FixTag.class.getClassLoader());
		bean.opifreeqty = source.readParcelable(FixTag.class.getClassLoader());
		bean.breedCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.contract = source.readParcelable(FixTag.class.getClassLoader());
		bean.queryType = source.readParcelable(FixTag.class.getClassLoader());
		bean.result = source.readParcelable(FixTag.class.getClassLoader());
		bean.errorCode = source.readParcelable(FixTag.class.getClassLoader());
		bean.errorText = source.readParcelable(FixTag.class.getClassLoader());
		// reqIdentify is read after result, errorCode and errorText. connectionTimeoutTime and
		// placeNum follow it.
		bean.reqIdentify =  source.readParcelable(FixTag.class.getClassLoader());
		bean.connectionTimeoutTime = source.readParcelable(FixTag.class.getClassLoader());
		bean.placeNum = source.readParcelable(FixTag.class.getClassLoader());
		// The tag list is read through FixTag.CREATOR. A written count of -1 gives a null list.
		bean.tags = source.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = source.readParcelable(FixTailer.class.getClassLoader());

		return bean;
	}

	@Override
	public Object[] newArray(int size) {
		// Typed array of the given size, all slots null.
		return new SearchCoveredNumberResTBean[size];
	}
}

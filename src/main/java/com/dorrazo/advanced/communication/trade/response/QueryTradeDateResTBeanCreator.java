/*
 * Android's Parcelable machinery uses this class to rebuild trade-date query response beans from a
 * Parcel. It reads into a fresh bean the head, user name, result, back code, error text, the three
 * date tags and the request id, in the order the bean's writer must use, since Parcel entries
 * carry no names.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixTag;

final class QueryTradeDateResTBeanCreator implements Parcelable.Creator<QueryTradeDateResTBean> {

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#createFromParcel(android.os.Parcel)
	 */
	@Override
	public QueryTradeDateResTBean createFromParcel(Parcel source) {
		QueryTradeDateResTBean ret=new QueryTradeDateResTBean();
		// Every entry here, the head included, is read with FixTag's class loader.
		ret.head=source.readParcelable(FixTag.class.getClassLoader());
		ret.userName=source.readParcelable(FixTag.class.getClassLoader());
		ret.result=source.readParcelable(FixTag.class.getClassLoader());
		ret.backCode=source.readParcelable(FixTag.class.getClassLoader());
		ret.errorText=source.readParcelable(FixTag.class.getClassLoader());
		// date, todayDate and yesterDate are all tags of the same type. Reordering these reads
		// would not fail, it would give each field another field's value.
		ret.date=source.readParcelable(FixTag.class.getClassLoader());
		ret.todayDate=source.readParcelable(FixTag.class.getClassLoader());
		ret.yesterDate=source.readParcelable(FixTag.class.getClassLoader());
		// The request id is the last entry read, so it must also be the last one written.
		ret.reqId=source.readParcelable(FixTag.class.getClassLoader());
		return ret;
	}

	/* (non-Javadoc)
	 * @see android.os.Parcelable.Creator#newArray(int)
	 */
	@Override
	public QueryTradeDateResTBean[] newArray(int size) {
		return new QueryTradeDateResTBean[size];
	}

}

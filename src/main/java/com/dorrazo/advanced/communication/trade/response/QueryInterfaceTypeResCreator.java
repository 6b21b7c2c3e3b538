/*
 * Rebuilds a QueryInterfaceTypeResBean from a parcel. It reads the head, then six tags (result,
 * backCode, errorText, reqId, interfaceType and interfaceCode), then the typed list of remaining
 * tags and the tailer, in the order the bean was written.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class QueryInterfaceTypeResCreator implements Parcelable.Creator<QueryInterfaceTypeResBean> {

	@Override
	public QueryInterfaceTypeResBean createFromParcel(Parcel source) {
		QueryInterfaceTypeResBean msg = new QueryInterfaceTypeResBean();
		msg.head = (FixHead) source.readParcelable(FixHead.class.getClassLoader());
		msg.result = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.backCode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.errorText = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.reqId = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.interfaceType = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		msg.interfaceCode = (FixTag) source.readParcelable(FixTag.class.getClassLoader());
		// The typed list sits after the six single tags and before the tailer. Reading it at any
		// other point would misalign every later read.
		msg.tags = source.createTypedArrayList(FixTag.CREATOR);
		msg.tailer = (FixTailer) source.readParcelable(FixTailer.class.getClassLoader());
		return msg;
	}

	@Override
	public QueryInterfaceTypeResBean[] newArray(int size) {
		return new QueryInterfaceTypeResBean[size];
	}

}

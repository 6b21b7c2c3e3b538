/*
 * Rebuilds a red-envelope request bean from a Parcel by reading the head, four named tags, the
 * tags list and the tailer in that fixed order, replacing the constructor's objects with the
 * parcelled ones.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixRedEnvelopeReqCreator implements Parcelable.Creator<FixRedEnvelopeReqTBean> {
	public FixRedEnvelopeReqTBean createFromParcel(Parcel src) {
		FixRedEnvelopeReqTBean bean = new FixRedEnvelopeReqTBean();
		bean.head = (FixHead)src.readParcelable(FixHead.class.getClassLoader());
		bean.sessionType = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.envelopeId = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.exchangeNo = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		bean.envelopeCount = (FixTag)src.readParcelable(FixTag.class.getClassLoader());
		// These list entries are new objects, not the four named fields read above.
		bean.tags = src.createTypedArrayList(FixTag.CREATOR);
		bean.tailer = (FixTailer)src.readParcelable(FixTailer.class.getClassLoader());
		return bean;
	}

	public FixRedEnvelopeReqTBean[] newArray(int size) {
		return new FixRedEnvelopeReqTBean[size];
	}
}

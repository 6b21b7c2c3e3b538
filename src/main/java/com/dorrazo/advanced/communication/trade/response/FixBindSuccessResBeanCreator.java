/*
 * Rebuilds a FixBindSuccessResTBean from a Parcel by reading, in a fixed sequence, a head, four
 * single tags, a list of further tags and a tailer. Arrays come out typed as the bean, so callers
 * can cast them.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class FixBindSuccessResBeanCreator implements Parcelable.Creator {

	@Override
	public Object createFromParcel(Parcel source) {
		FixBindSuccessResTBean fixBindSuccessResBean = new FixBindSuccessResTBean();
		fixBindSuccessResBean.head = source.readParcelable(FixHead.class
				.getClassLoader());
		fixBindSuccessResBean.accountNo = source.readParcelable(FixTag.class
				.getClassLoader());
		fixBindSuccessResBean.result = source.readParcelable(FixTag.class
				.getClassLoader());
		fixBindSuccessResBean.backCode = source.readParcelable(FixTag.class
				.getClassLoader());
		fixBindSuccessResBean.bizStatus = source.readParcelable(FixTag.class
				.getClassLoader());
		// The extra tags come back as a new ArrayList filled through FixTag.CREATOR. The list sits
		// between bizStatus and the tailer, matching the order in which it was written.
		fixBindSuccessResBean.tags = source.createTypedArrayList(FixTag.CREATOR);
		fixBindSuccessResBean.tailer = source.readParcelable(FixTailer.class
				.getClassLoader());
		return fixBindSuccessResBean;
	}

	@Override
	public Object[] newArray(int size) {
		return new FixBindSuccessResTBean[size];
	}
}

/*
 * Rebuilds a QueryInterfaceTypeReqTBean from a Parcel in this order: the head, three single tags,
 * the tag list, then the tailer.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.communication.trade.base.FixTailer;

final class QueryInterfaceTypeReqCreator implements
		Parcelable.Creator {
	public Object createFromParcel(Parcel defaultParcel) {
		QueryInterfaceTypeReqTBean BBean = new QueryInterfaceTypeReqTBean();
		BBean.head = defaultParcel.readParcelable(
				FixHead.class.getClassLoader());
		BBean.androidId = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		BBean.accountNo = defaultParcel.readParcelable(FixTag.class.getClassLoader());
		BBean.interfaceType = defaultParcel.readParcelable(FixTag.class.getClassLoader());

		// The list is built from its own parcel entries, so its FixTag objects are separate from
		// the androidId, accountNo and interfaceType fields read above; changing a field
		// afterwards does not change the matching list entry.
		BBean.tags = defaultParcel.createTypedArrayList(FixTag.CREATOR);
		BBean.tailer = defaultParcel.readParcelable(FixTailer.class.getClassLoader());
		return BBean;
	}

	public Object[] newArray(int size) {

		return new QueryInterfaceTypeReqTBean[size];
	}
}

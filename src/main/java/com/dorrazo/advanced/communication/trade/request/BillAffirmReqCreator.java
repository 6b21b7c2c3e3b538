/*
 * Rebuilds BillAffirmReqTBean objects from a Parcel by handing the whole parcel to the bean's own
 * Parcel constructor, and allocates arrays of the requested size for the Parcelable framework.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

final class BillAffirmReqCreator implements Parcelable.Creator<BillAffirmReqTBean> {

	public BillAffirmReqTBean createFromParcel(Parcel src) {
		return new BillAffirmReqTBean(src);
	}

	public BillAffirmReqTBean[] newArray(int size) {
		return new BillAffirmReqTBean[size];
	}
}

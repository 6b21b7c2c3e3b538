/*
 * Rebuilds a BillAffirmResTBean from a Parcel by reading its header and six tag fields as
 * Parcelables, in a fixed sequence.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixHead;

final class BillAffirmResCreator implements Parcelable.Creator<BillAffirmResTBean> {

	@Override
	public BillAffirmResTBean createFromParcel(Parcel source) {
		// Parcel data carries no field names, so these reads must follow the exact order the bean
		// was written in. Swapping two lines would silently put values into the wrong fields.
		BillAffirmResTBean target = new BillAffirmResTBean();
		target.head = source.readParcelable(FixHead.class.getClassLoader());
		target.tag10001 = source.readParcelable(FixHead.class.getClassLoader());
		target.tag10901 = source.readParcelable(FixHead.class.getClassLoader());
		target.tag10902 = source.readParcelable(FixHead.class.getClassLoader());
		target.tag10903 = source.readParcelable(FixHead.class.getClassLoader());
		target.tag10241 = source.readParcelable(FixHead.class.getClassLoader());
		target.tag10908 = source.readParcelable(FixHead.class.getClassLoader());

		return target;
	}

	@Override
	public BillAffirmResTBean[] newArray(int size) {
		return new BillAffirmResTBean[size];
	}
}

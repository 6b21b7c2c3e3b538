/*
 * Rebuilds FixNeedAffirmBiillResBean objects by passing the Parcel to the bean's Parcel
 * constructor, and allocates bean arrays of a requested size.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

final class FixNeedAffirmBiillResBeanCreator implements
		Parcelable.Creator<FixNeedAffirmBiillResBean> {

	@Override
	public FixNeedAffirmBiillResBean createFromParcel(Parcel in) {
		return new FixNeedAffirmBiillResBean(in);
	}

	@Override
	public FixNeedAffirmBiillResBean[] newArray(int size) {
		return new FixNeedAffirmBiillResBean[size];
	}

}

/*
 * Reads a FixOrdersResBox back from a Parcel and allocates FixOrdersResBox arrays for Parcelable.
 */
package com.dorrazo.advanced.communication.trade.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;

final class FixOrdersResBoxCreator implements Parcelable.Creator<FixOrdersResBox> {

	@Override
	public FixOrdersResBox[] newArray(int size) {
		return new FixOrdersResBox[size];
	}

	@Override
	public FixOrdersResBox createFromParcel(Parcel source) {
		FixOrdersResBox box = new FixOrdersResBox();
		// Fills the box's own list through getItems, mirroring writeTypedList in FixOrdersResBox.
		source.readTypedList(box.getItems(), FixOrderResBean.CREATOR);
		return box;
	}
}

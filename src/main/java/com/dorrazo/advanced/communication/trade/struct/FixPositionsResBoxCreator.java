/*
 * Reads a FixPositionsResBox back from a Parcel and allocates FixPositionsResBox arrays for
 * Parcelable.
 */
package com.dorrazo.advanced.communication.trade.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;

final class FixPositionsResBoxCreator implements Parcelable.Creator<FixPositionsResBox> {
	
	@Override
	public FixPositionsResBox[] newArray(int size) {
		return new FixPositionsResBox[size];
	}

	@Override
	public FixPositionsResBox createFromParcel(Parcel source) {
		FixPositionsResBox box = new FixPositionsResBox();
		// Fills the box's own list through getItems, mirroring writeTypedList in
		// FixPositionsResBox.
		source.readTypedList(box.getItems(), FixPositionResBean.CREATOR);
		return box;
	}
}

/*
 * Reads a FixTradersResBox back from a Parcel and allocates FixTradersResBox arrays for
 * Parcelable.
 */
package com.dorrazo.advanced.communication.trade.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;

final class FixTradersResBoxCreator implements Parcelable.Creator<FixTradersResBox> {

	@Override
	public FixTradersResBox[] newArray(int size) {
		return new FixTradersResBox[size];
	}

	@Override
	public FixTradersResBox createFromParcel(Parcel source) {
		FixTradersResBox box = new FixTradersResBox();
		// Fills the box's own list through getItems, mirroring writeTypedList in FixTradersResBox.
		source.readTypedList(box.getItems(), FixTraderResBean.CREATOR);
		return box;
	}
}

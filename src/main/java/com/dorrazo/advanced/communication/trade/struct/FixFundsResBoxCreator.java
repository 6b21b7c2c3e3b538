/*
 * Reads a FixFundsResBox back from a Parcel and allocates FixFundsResBox arrays for Parcelable.
 */
package com.dorrazo.advanced.communication.trade.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;

final class FixFundsResBoxCreator implements Parcelable.Creator<FixFundsResBox> {
	
	@Override
	public FixFundsResBox[] newArray(int size) {
		return new FixFundsResBox[size];
	}

	@Override
	public FixFundsResBox createFromParcel(Parcel source) {
		FixFundsResBox box = new FixFundsResBox();
		// Fills the box's own list through getItems, mirroring writeTypedList in FixFundsResBox.
		source.readTypedList(box.getItems(), FixMoneyResBean.CREATOR);
		return box;
	}
}

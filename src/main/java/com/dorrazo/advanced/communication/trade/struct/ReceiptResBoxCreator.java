/*
 * Reads a ReceiptResBox back from a Parcel and allocates ReceiptResBox arrays for Parcelable.
 */
package com.dorrazo.advanced.communication.trade.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.ReceiptResTBean;

final class ReceiptResBoxCreator implements Parcelable.Creator<ReceiptResBox>{

	@Override
	public ReceiptResBox[] newArray(int size) {
		return new ReceiptResBox[size];
	}

	@Override
	public ReceiptResBox createFromParcel(Parcel source) {
		ReceiptResBox box = new ReceiptResBox();
		// Fills the box's own list through getItems, mirroring writeTypedList in ReceiptResBox.
		source.readTypedList(box.getItems(), ReceiptResTBean.CREATOR);
		return box;
	}

}

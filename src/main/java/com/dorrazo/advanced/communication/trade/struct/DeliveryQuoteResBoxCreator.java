/*
 * Rebuilds a DeliveryQuoteResBox from a Parcel and allocates DeliveryQuoteResBox arrays for the
 * Parcelable machinery.
 */
package com.dorrazo.advanced.communication.trade.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.DeliveryQuoteResTBean;

final class DeliveryQuoteResBoxCreator implements Parcelable.Creator<DeliveryQuoteResBox> {
	
	@Override
	public DeliveryQuoteResBox[] newArray(int size) {
		return new DeliveryQuoteResBox[size];
	}

	@Override
	public DeliveryQuoteResBox createFromParcel(Parcel source) {
		DeliveryQuoteResBox box = new DeliveryQuoteResBox();
		// Fills the box's own list through getItems, since the box has no setter; this mirrors
		// writeTypedList in writeToParcel.
		source.readTypedList(box.getItems(), DeliveryQuoteResTBean.CREATOR);
		return box;
	}
}

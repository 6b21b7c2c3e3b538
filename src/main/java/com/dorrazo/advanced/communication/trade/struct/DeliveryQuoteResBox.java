/*
 * Wraps a list of DeliveryQuoteResTBean items so the whole list can pass through an Android Parcel
 * as one object, paired with DeliveryQuoteResBoxCreator for reading it back.
 */
package com.dorrazo.advanced.communication.trade.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.DeliveryQuoteResTBean;

import java.util.ArrayList;

public class DeliveryQuoteResBox implements Parcelable {
	private ArrayList<DeliveryQuoteResTBean> items = new ArrayList<DeliveryQuoteResTBean>();
	
	public DeliveryQuoteResBox() {

	}
	
	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public DeliveryQuoteResBox(ArrayList<DeliveryQuoteResTBean> items) {
		this.items = items;
	}
	
	//进行字节流传输
	public static final android.os.Parcelable.Creator<DeliveryQuoteResBox> CREATOR = new DeliveryQuoteResBoxCreator();
	
	public ArrayList<DeliveryQuoteResTBean> getItems() {
		return items;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Items are written in list order, and the creator reads them back in that same order.
		dest.writeTypedList(items);
	}
}

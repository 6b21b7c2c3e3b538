/*
 * Wraps a list of ReceiptResTBean items so they can pass through an Android Parcel as one object,
 * paired with ReceiptResBoxCreator for reading.
 */
package com.dorrazo.advanced.communication.trade.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.ReceiptResTBean;

import java.util.ArrayList;

public class ReceiptResBox implements Parcelable {
	private ArrayList<ReceiptResTBean> items = new ArrayList<ReceiptResTBean>();

	public ReceiptResBox() {

	}

	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public ReceiptResBox(ArrayList<ReceiptResTBean> items) {
		this.items = items;
	}

	// 进行字节流传输
	public static final android.os.Parcelable.Creator<ReceiptResBox> CREATOR = new ReceiptResBoxCreator();

	public ArrayList<ReceiptResTBean> getItems() {
		return items;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Items go out in list order, which the creator relies on when reading.
		dest.writeTypedList(items);
	}
}

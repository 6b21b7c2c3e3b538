/*
 * Wraps a list of FixOrderResBean items so they can pass through an Android Parcel as one object,
 * paired with FixOrdersResBoxCreator for reading.
 */
package com.dorrazo.advanced.communication.trade.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.FixOrderResBean;

import java.util.ArrayList;

public class FixOrdersResBox implements Parcelable {
	private ArrayList<FixOrderResBean> items = new ArrayList<FixOrderResBean>();

	public FixOrdersResBox() {

	}

	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public FixOrdersResBox(ArrayList<FixOrderResBean> items) {
		this.items = items;
	}
	// 进行字节流传输
	public static final android.os.Parcelable.Creator<FixOrdersResBox> CREATOR = new FixOrdersResBoxCreator();

	public ArrayList<FixOrderResBean> getItems() {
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

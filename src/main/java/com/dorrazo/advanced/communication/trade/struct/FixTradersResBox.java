/*
 * Wraps a list of FixTraderResBean items so they can pass through an Android Parcel as one object,
 * paired with FixTradersResBoxCreator for reading.
 */
package com.dorrazo.advanced.communication.trade.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.FixTraderResBean;

import java.util.ArrayList;

public class FixTradersResBox implements Parcelable {
	private ArrayList<FixTraderResBean> items = new ArrayList<FixTraderResBean>();

	public FixTradersResBox() {

	}

	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public FixTradersResBox(ArrayList<FixTraderResBean> items) {
		this.items = items;
	}
	
	// 进行字节流传输
	public static final android.os.Parcelable.Creator<FixTradersResBox> CREATOR = new FixTradersResBoxCreator();

	public ArrayList<FixTraderResBean> getItems() {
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

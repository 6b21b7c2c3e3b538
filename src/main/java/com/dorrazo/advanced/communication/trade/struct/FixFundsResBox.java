/*
 * Wraps a list of FixMoneyResBean items so they can pass through an Android Parcel as one object,
 * paired with FixFundsResBoxCreator for reading.
 */
package com.dorrazo.advanced.communication.trade.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.FixMoneyResBean;

import java.util.ArrayList;

public class FixFundsResBox implements Parcelable {
	private ArrayList<FixMoneyResBean> items = new ArrayList<FixMoneyResBean>();
	
	public FixFundsResBox() {

	}
	
	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public FixFundsResBox(ArrayList<FixMoneyResBean> items) {
		this.items = items;
	}

	//进行字节流传输
	public static final android.os.Parcelable.Creator<FixFundsResBox> CREATOR = new FixFundsResBoxCreator();
	
	public ArrayList<FixMoneyResBean> getItems() {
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

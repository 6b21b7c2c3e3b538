/*
 * Wraps a list of FixPositionResBean items so they can pass through an Android Parcel as one
 * object, paired with FixPositionsResBoxCreator for reading.
 */
package com.dorrazo.advanced.communication.trade.struct;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.response.FixPositionResBean;

import java.util.ArrayList;

public class FixPositionsResBox implements Parcelable {
	private ArrayList<FixPositionResBean> items = new ArrayList<FixPositionResBean>();
	
	public FixPositionsResBox() {

	}
	
	/**
	 * Keeps the caller's list itself rather than a copy.
	 */
	public FixPositionsResBox(ArrayList<FixPositionResBean> items) {
		this.items = items;
	}
	
	//进行字节流传输
	public static final android.os.Parcelable.Creator<FixPositionsResBox> CREATOR = new FixPositionsResBoxCreator();
	
	public ArrayList<FixPositionResBean> getItems() {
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

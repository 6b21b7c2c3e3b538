/*
 * Holds one tick bar (index, open, high, low, close) and writes it to a Parcel; every accessor
 * locks on the instance.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TLineTickBean implements Parcelable{
	public static Parcelable.Creator<TLineTickBean> tickCreator = new TLineTickBeanCreator();
	int index;
	float high;
	float open;
	float low;
	float close;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		// Written as index, open, high, low, close, which is not the field declaration order, so a
		// reader must follow this sequence.
		dest.writeFloat(this.open);
		dest.writeFloat(this.high);
		dest.writeFloat(this.low);
		dest.writeFloat(this.close);
	}

	public final synchronized int getIndex() {
		return this.index;
	}

	public final synchronized void setIndex(int index) {
		this.index = index;
	}

	/**
	 * open, high and low have setters only; only index and close can be read back directly.
	 */
	public final synchronized void setOpen(float open) {
		this.open = open;
	}

	public final synchronized void setHigh(float high) {
		this.high = high;
	}

	public final synchronized void setLow(float low) {
		this.low = low;
	}

	public final synchronized float getClose() {
		return this.close;
	}

	public final synchronized void setClose(float close) {
		this.close = close;
	}
}

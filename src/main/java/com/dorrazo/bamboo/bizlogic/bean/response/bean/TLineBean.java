/*
 * Holds one point of a time-line chart (time index, high, low, close, average price, volume and
 * open interest), parcels it in a fixed seven-value order, and copies itself.
 */
package com.dorrazo.bamboo.bizlogic.bean.response.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TLineBean implements Parcelable {
	int timeIndex;
	float high;
	float low;
	float close;
	float avgPrice;
	/**
	 * Unlike the other quantities, volume is an int and is written with writeInt, so changing its
	 * type means changing both parcel sides.
	 */
	int volume;
	float openInterest;

	public final int getTimeIndex() {
		return timeIndex;
	}

	public final void setTimeIndex(int timeIndex) {
		this.timeIndex = timeIndex;
	}

	public final float getHigh() {
		return high;
	}

	public final float getLow() {
		return low;
	}

	public final void setLow(float low) {
		this.low = low;
	}

	public final void setHigh(float high) {
		this.high = high;
	}

	public final float getClose() {
		return close;
	}

	public final void setClose(float close) {
		this.close = close;
	}

	public final float getAvgPrice() {
		return avgPrice;
	}

	public final void setAvgPrice(float avgPrice) {
		this.avgPrice = avgPrice;
	}

	public final int getVolume() {
		return volume;
	}

	public final void setVolume(int volume) {
		this.volume = volume;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(timeIndex);
		dest.writeFloat(high);
		dest.writeFloat(low);
		dest.writeFloat(close);
		dest.writeFloat(avgPrice);
		dest.writeInt(volume);
		dest.writeFloat(openInterest);
	}

	/**
	 * Only the openInterest accessors are synchronized, so the bean's monitor guards that field
	 * alone.
	 */
	public final synchronized float getOpenInterest() {
		return openInterest;
	}

	public final synchronized void setOpenInterest(float openInterest) {
		this.openInterest = openInterest;
	}

	public static final Parcelable.Creator<TLineBean> CREATOR = new Parcelable.Creator<TLineBean>() {
		public TLineBean createFromParcel(Parcel source) {
			TLineBean rst = new TLineBean();
			// The read order mirrors writeToParcel exactly, and the fields carry no tags.
			rst.timeIndex = source.readInt();
			rst.high = source.readFloat();
			rst.low = source.readFloat();
			rst.close = source.readFloat();
			rst.avgPrice = source.readFloat();
			rst.volume = source.readInt();
			rst.openInterest = source.readFloat();
			return rst;
		}

		public TLineBean[] newArray(int size) {
			return new TLineBean[size];
		}
	};

	/**
	 * Seven values at 4 bytes each give 28; keep this in step with writeToParcel.
	 */
	public static int getParcelSize() {
		return 4 * 7;
	}

	public final TLineBean copy() {
		TLineBean bean = new TLineBean();
		bean.timeIndex = timeIndex;
		bean.volume = volume;
		bean.low = low;
		bean.close = close;
		bean.high = high;
		// Goes through the new bean's synchronized setter, while every other field is assigned
		// directly; the copy gets all seven fields.
		bean.setOpenInterest(openInterest);
		bean.avgPrice = avgPrice;
		return bean;
	}
}

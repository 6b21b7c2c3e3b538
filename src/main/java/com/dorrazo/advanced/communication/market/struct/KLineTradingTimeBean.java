/*
 * Holds a reduced bar: a time, five prices, opI, volume, scale and a news int, with plain getters
 * and setters, and writes all ten fields to a Parcel. Unlike KLineBean it has no flags, zl fields
 * or series map.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

public class KLineTradingTimeBean implements Parcelable {
	public static final Creator<KLineTradingTimeBean> CREATOR = new KLineTradingTimeCreator();
	
	/**
	 * No constructor is declared, so the implicit one leaves every number at 0 until a setter
	 * runs.
	 */
	int time;
	float open;
	float close;
	float high;
	float low;
	float avPrice;
	float opI;
	float volume;
	float scale;
	int byHaveNews;// 判断是否有新闻
	
	public int getTime() {
		return time;
	}
	
	public float getAvPrice() {
		return avPrice;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order is the int time, the eight floats in field order, then byHaveNews;
		// KLineTradingTimeCreator has to read them back in exactly this order or values land in
		// the wrong fields.
		dest.writeInt(time);
		dest.writeFloat(open);
		dest.writeFloat(close);
		dest.writeFloat(high);
		dest.writeFloat(low);
		dest.writeFloat(avPrice);
		dest.writeFloat(opI);
		dest.writeFloat(volume);
		dest.writeFloat(scale);
		dest.writeInt(byHaveNews);
	}
	
	public float getHigh() {
		return high;
	}

	public float getLow() {
		return low;
	}

	public float getOpI() {
		return opI;
	}

	public float getOpen() {
		return open;
	}

	public float getScale() {
		return scale;
	}
	
	public int getByHaveNews() {
		return byHaveNews;
	}
	
	public void setByHaveNews(int byHaveNews) {
		this.byHaveNews = byHaveNews;
	}
	
	public void setTime(int time) {
		this.time = time;
	}

	public void setHigh(float high) {
		this.high = high;
	}

	public void setLow(float low) {
		this.low = low;
	}

	public void setOpI(float opI) {
		this.opI = opI;
	}

	public void setOpen(float open) {
		this.open = open;		
	}

	public void setScale(float scale) {
		this.scale = scale;	
	}

	public void setAvPrice(float avPrice) {
		this.avPrice = avPrice;
	}
	
	public float getVolume() {
		return volume;
	}
	
	public float getClose() {
		return close;
	}
	
	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void setClose(float close) {
		this.close = close;
	}

}

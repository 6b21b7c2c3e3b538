/*
 * Holds one T-line tick: a time plus price, volume, amount and open interest. writeToParcel writes
 * the int time first and then the four floats, the order TLineTickBeanCreator reads them back in.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * T线的单点数据
 * 
 */
public class TLineTickBean implements Parcelable {
	float	price;		//最新价
	float	volume;		//成交量
	float	amount;		//持仓金额
	int	time;		//时间值
	float	openInterest;	//持仓数量
	
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(time);

		dest.writeFloat(price);
		dest.writeFloat(volume);
		dest.writeFloat(amount);
		dest.writeFloat(openInterest);

	}
	public static Parcelable.Creator<TLineTickBean> CREATOR = new TLineTickBeanCreator();
	/**
	 * Getters and setters lock on the bean, but writeToParcel reads the fields without taking that
	 * lock.
	 */
	public synchronized int getTime(){
		return time;
	}
	public synchronized void setTime(int time){
		this.time = time;
	}
	public synchronized void setPrice(float price){
		this.price = price;
	}
	public synchronized float getPrice(){
		return price;
	}
	public synchronized void setVolume(float volume){
		this.volume = volume;
	}
	/**
	 * volume and amount have setters here but no getters.
	 */
	public synchronized void setAmount(float amount){
		this.amount = amount;
	}
	public synchronized float getOpenInterest() {
		return openInterest;
	}
	public synchronized void setOpenInterest(float openInterest) {
		this.openInterest = openInterest;
	}
}

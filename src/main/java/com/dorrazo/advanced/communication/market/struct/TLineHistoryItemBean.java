/*
 * Holds one historical time-line point and sends it through an Android parcel. The fields mirror
 * TLineBean's core values and two of its flags, plus averageDone. Setters and getters are the only
 * other members.
 */
package com.dorrazo.advanced.communication.market.struct;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @className: TLineHistoryItemBean
 */
public class TLineHistoryItemBean implements Parcelable {
	/**
	 * 时间
	 */
	int time;
	/**
	 * 价格
	 */
	float price;
	/**
	 * 均价
	 */
	float avPrice;
	/**
	 * Written after avPrice and before opi, unlike TLineBean, whose parcel writes opi first.
	 */
	float volume;
	/**
	 * 持仓量
	 */
	float opi;
	/**
	 * 活动度
	 */
	int activity;
	/**
	 * 集合竞价 开盘没有成交 用 FormAdd 柱状图补上的成交
	 */
	boolean callAution = false;
	/**
	 * 其他周期合成的补填分时
	 */
	boolean filling = false;
	/**
	 * 年窗分时已按窗口算过均价（本地标记，不参与序列化）
	 */
	boolean averageDone = false;

	public int getTime() {
		return time;
	}

	public float getVolume() {
		return volume;
	}

	public boolean isCallAution() {
		return callAution;
	}

	public boolean isFilling() {
		return filling;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes time, price, avPrice, volume, opi, activity, then two one-element flag arrays.
		// The reading side must follow this order.
		dest.writeInt(time);
		dest.writeFloat(price);
		dest.writeFloat(avPrice);
		dest.writeFloat(volume);
		dest.writeFloat(opi);
		dest.writeInt(activity);

		boolean[] flag = { callAution };
		dest.writeBooleanArray(flag);
		boolean[] flag2 = { filling };
		dest.writeBooleanArray(flag2);
	}

	public static final Parcelable.Creator<TLineHistoryItemBean> CREATOR = new TLineHistoryItemBeanCreator();

	public void setPrice(float price) {
		this.price = price;
	}

	public float getPrice() {
		return this.price;
	}

	public float getOpi() {
		return opi;
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void setAvPrice(float avPrice) {
		this.avPrice = avPrice;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getActivity() {
		return activity;
	}

	public float getAvPrice() {
		return avPrice;
	}

	public void setActivity(int activity) {
		this.activity = activity;
	}

	public void setOpi(float opi) {
		this.opi = opi;
	}

	public void setCallAution(boolean callAution) {
		this.callAution = callAution;
	}

	public boolean isAverageDone() {
		return averageDone;
	}

	public void setAverageDone(boolean averageDone) {
		this.averageDone = averageDone;
	}
}

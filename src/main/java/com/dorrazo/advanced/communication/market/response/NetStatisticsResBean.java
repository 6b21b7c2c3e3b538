/*
 * Holds network statistics sent back to the client: a login failure ratio, a connection count and
 * a number of recent days. writeToParcel writes the five frame-head ints, then the ratio as a
 * float and the two ints, with no sub-frame head, and toString prints the three values.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

/**
 * 网络参数返回信息
 *
 */
public class NetStatisticsResBean extends FrameHeadPair implements Parcelable {

	/**
	 * static属性，用于Parcelable的底层实现
	 */
	public static final Parcelable.Creator<NetStatisticsResBean> CREATOR = new NetStatisticsResBeanCreator();

	/** 登录失败率 */
	float loginFailRatio;
	/** 连接次数 */
	int number;
	/** 近期连接天数 */
	int day;

	@Override
	public String toString() {

		// Gives text such as NetStatisticsResBean{loginFailRatio=0.25, number=12, day=7}, with the
		// float formatted by StringBuilder so 0.25f shows as 0.25.
		StringBuilder sb = new StringBuilder("NetStatisticsResBean{");
		sb.append("loginFailRatio=");
		sb.append(loginFailRatio);

		sb.append(", number=");
		sb.append(number);

		sb.append(", day=");
		sb.append(day);

		sb.append('}');

        return sb.toString();
    }
	/**
	 * Parcelable回调方法，只需按照传入参数顺序写入即可
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getType());
		dest.writeInt(frameHead.getStatus());
		dest.writeInt(frameHead.getLength());
		dest.writeInt(frameHead.getSequence());
		// The reader must call readFloat at this slot; reading it as an int would return the raw
		// bits instead of the ratio.
		dest.writeFloat(loginFailRatio);
		dest.writeInt(number);
		dest.writeInt(day);

	}
	
	/**
	 * Setter：#{@link #number}
	 */
	public void setNumber(int connectNumber){
		this.number = connectNumber;
	}
	
	/**
	 * Setter：#{@link #loginFailRatio}
	 */
	public void setLoginFailRatio(float loginFailRatio){
		this.loginFailRatio = loginFailRatio;
	}

	/**
	 * Setter：#{@link #day}
	 */
	public void setDay(int days){
		this.day = days;
	}
	
	/**
	 * Getter：#{@link #day}
	 */
	public int getDay() {
		return day;
	}

	/**
	 * Getter：#{@link #loginFailRatio}
	 */
	public float getLoginFailRatio() {
		return loginFailRatio;
	}

	/**
	 * Getter：#{@link #number}
	 */
	public int getNumber() {
		return number;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

}

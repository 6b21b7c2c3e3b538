/*
 * Holds a market-rights reply made of two int arrays and a title, and writes the frame head
 * followed by levels, flags and title, with no sub-frame head.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class MobileMarketRight extends FrameHeadPair implements Parcelable {


	/**
	 * static属性，用于Parcelable的底层实现
	 */
	public static final Parcelable.Creator<MobileMarketRight> CREATOR = new MobileMarketRightCreator();

	int[] levels;
	int[] flags;
	String title;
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
		// writeIntArray stores the array length before the values, so levels and flags may differ
		// in length and a null array can still be written.
		dest.writeIntArray(this.levels);
		// this.flags is required here because the parameter named flags shadows the field.
		dest.writeIntArray(this.flags);
		dest.writeString(this.title);
	}

	/**
	 * Getter：#{@link #levels}
	 */
	public int[] getLevels()
	{
		return levels;
	}
	
	/**
	 * Getter：#{@link #flags}
	 */
	public int[] getFlags()
	{
		return flags;
	}
	
	/**
	 * Setter：#{@link #flags}
	 */
	public void setFlags(int[] flags)
	{
		this.flags = flags;
	}
	/**
	 * Setter：#{@link #title}
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * Setter：#{@link #levels}
	 */
	public void setLevels(int[] levels)
	{
		this.levels = levels;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

}

/*
 * Carries the reply to an ad-slot event statistics submit: the frame head and a single count. It
 * writes only the five frame-head ints followed by count, with no sub-frame head, so a reader must
 * stop after six ints.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

/**
 * 提交广告位事件统计返回信息
 *
 */
public class MobileADStatisResBean extends FrameHeadPair implements Parcelable
{
	/**
	 * static属性，用于Parcelable的底层实现
	 */
	public static final Parcelable.Creator<MobileADStatisResBean> CREATOR = new MobileADStatisResBeanCreator();

	/**
	 * Written as the sixth int of the parcel; it stays zero until setCount is called.
	 */
	int count;

	/**
	 * Parcelable回调方法，只需按照传入参数顺序写入即可<br />
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getType());
		dest.writeInt(frameHead.getStatus());
		dest.writeInt(frameHead.getLength());
		dest.writeInt(frameHead.getSequence());
		dest.writeInt(count);
	}

	/**
	 * Getter：#{@link #count}
	 */
	public int getCount()
	{
		return count;
	}

	/**
	 * Setter：#{@link #count}
	 */
	public void setCount(int num) {
		this.count = num;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}

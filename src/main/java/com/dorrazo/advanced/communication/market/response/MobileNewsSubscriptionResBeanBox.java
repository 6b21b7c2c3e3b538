/*
 * Holds a subscribed-news reply of captions plus a count and writes it to a Parcel as frame head,
 * sub-frame head, count and the typed caption list. count is read and written under the instance
 * lock, while the list is returned without locking, so callers that fill it from several threads
 * must guard it themselves.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;

import java.util.ArrayList;

public class MobileNewsSubscriptionResBeanBox extends FrameHeadPair implements Parcelable
{
	/**
	 * static属性，用于Parcelable的底层实现
	 */
	public static final Parcelable.Creator<MobileNewsSubscriptionResBeanBox> CREATOR = new MobileNewsSubscriptionResBeanBoxCreator();

	/** 订阅新闻标题数组 */
	ArrayList<MobileNewsCaptionBeanJson> captions = new ArrayList<MobileNewsCaptionBeanJson>();
	/** 数组长度 */
	int count;

	/**
	 * Parcelable回调方法，只需按照传入参数顺序写入即可
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(super.frameHead.getMagic());
		dest.writeInt(super.frameHead.getType());
		dest.writeInt(super.frameHead.getStatus());
		dest.writeInt(super.frameHead.getLength());
		dest.writeInt(super.frameHead.getSequence());
		dest.writeInt(super.subFrameHead.getSessionId());
		dest.writeInt(super.subFrameHead.getChannel());
		dest.writeInt(super.subFrameHead.getSubCommand());
		dest.writeInt(super.subFrameHead.getSequence());
		// The value written is whatever setCount last stored, zero by default, and it need not
		// equal captions.size().
		dest.writeInt(count);
		dest.writeTypedList(captions);
	}

	/**
	 * Getter：#{@link #captions}
	 */
	public ArrayList<MobileNewsCaptionBeanJson> getCaptions()
	{
		return captions;
	}
	/**
	 * Getter：#{@link #count}
	 */
	public synchronized int getCount()
	{
		return count;
	}
	/**
	 * Setter：#{@link #count}
	 */
	public synchronized void setCount(int num)
	{
		this.count = num;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}
}

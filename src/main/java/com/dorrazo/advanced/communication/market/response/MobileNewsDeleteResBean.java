/*
 * Carries the reply to a news delete request: the frame head and the id of the affected news item.
 * writeToParcel writes the five frame-head ints and then newsId as a string, with no sub-frame
 * head.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class MobileNewsDeleteResBean extends FrameHeadPair implements Parcelable
{
	/**
	 * static属性，用于Parcelable的底层实现
	 */
	public static final Parcelable.Creator<MobileNewsDeleteResBean> CREATOR = new MobileNewsDeleteResBeanCreator();

	String newsId;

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
		// newsId may be null; Parcel writes a null string as a marker that reads back as null.
		dest.writeString(newsId);
	}

	public String getNewsId()
	{
		return newsId;
	}
	public void setNewsId(String  newsId)
	{
		this.newsId = newsId;
	}

	
	@Override
	public int describeContents()
	{
		return 0;
	}
}

/*
 * Holds the navigation page title reply, a caption list and a count, and writes the frame head,
 * the sub-frame head, count and the list to a Parcel in that order. getCount and setCount
 * synchronize on the bean, and the list accessor does not.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;

import java.util.ArrayList;

/**
 * 导航页标题返回信息
 *
 */
public class MobileNewsTitlesResBean extends FrameHeadPair implements Parcelable
{
	/**
	 * static属性，用于Parcelable的底层实现
	 */
	public static final Parcelable.Creator<MobileNewsTitlesResBean> CREATOR = new MobileNewsTitlesResBeanCreator();
	/** 新闻标题数组 */
	ArrayList<MobileNewsCaptionBeanJson> captions = new ArrayList<MobileNewsCaptionBeanJson>();
	/** 新闻标题数量 */
	int count;

	public synchronized int getCount() {
		return count;
	}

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
		// count only holds a position ahead of the list: writeTypedList stores its own size, so a
		// reader gets both numbers.
		dest.writeInt(count);
		dest.writeTypedList(captions);
	}

	/**
	 * Getter：#{@link #captions}
	 */
	public ArrayList<MobileNewsCaptionBeanJson> getCaptions()
	{
		// Returns the internal list itself; items added through it are written by the next
		// writeToParcel.
		return captions;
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

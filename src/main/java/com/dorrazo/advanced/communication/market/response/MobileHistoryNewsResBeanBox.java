/*
 * Holds a history news reply, a caption list and a count, and writes it to a Parcel as frame head,
 * sub-frame head, count and the typed list, in that order.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.advanced.communication.market.struct.MobileNewsCaptionBeanJson;

import java.util.ArrayList;

public class MobileHistoryNewsResBeanBox extends FrameHeadPair implements Parcelable
{
	/**
	 * static属性，用于Parcelable的底层实现
	 */
	public static final Parcelable.Creator<MobileHistoryNewsResBeanBox> CREATOR = new MobileHistoryNewsResBeanBoxCreator();

	/** 新闻数组 */
	ArrayList<MobileNewsCaptionBeanJson> captions = new ArrayList<MobileNewsCaptionBeanJson>();
	/** 新闻数组长度 */
	int count;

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
		dest.writeInt(super.subFrameHead.getSessionId());
		dest.writeInt(super.subFrameHead.getChannel());
		dest.writeInt(super.subFrameHead.getSubCommand());
		dest.writeInt(super.subFrameHead.getSequence());
		dest.writeInt(count);
		// writeTypedList records the list size itself, so count is an extra value set through
		// setCount and is not kept in step with captions automatically.
		dest.writeTypedList(captions);
	}

	/**
	 * Getter：#{@link #captions}
	 */
	public ArrayList<MobileNewsCaptionBeanJson> getCaptions()
	{
		// Returns the live list, so callers add captions to this bean directly.
		return captions;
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
	public void setCount(int num)
	{
	    this.count = num;
	}
	
	@Override
	public int describeContents()
	{
		return 0;
	}
}

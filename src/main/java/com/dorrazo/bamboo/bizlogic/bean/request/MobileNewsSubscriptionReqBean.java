/*
 * Subscribes to news titles: a list of NewsSubscriptionBean entries plus a flag, written into a
 * Parcel. The session constructor takes the list and the flag and sizes the frame body from the
 * list. writeToParcel writes nine header ints, then the list, then the flag, and the creator
 * behind CREATOR reads them back in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.advanced.communication.market.request.NewsSubscriptionBean;

import java.util.ArrayList;
import java.util.List;

// 订阅新闻请求,订阅新闻的标题;
// FrameHead(12308,0xbf,Count*25+9);SubFrameHead(iSessionID,1,1,0);
public class MobileNewsSubscriptionReqBean extends BaseBean implements Parcelable
{
	/**
	 * Starts as an empty list, so an instance from the empty constructor still returns a non-null
	 * list; the session constructor replaces it with the caller's list.
	 */
	List<NewsSubscriptionBean> subscriptionList = new ArrayList<NewsSubscriptionBean>();
	byte subscriptionFlag;

	public final byte getSubscriptionFlag()
	{
		return subscriptionFlag;
	}

	/**
	 * The lock only covers reading the field; the caller gets the stored list itself, not a copy.
	 */
	public final synchronized List<NewsSubscriptionBean> getSubscriptionList()
	{
		return subscriptionList;
	}
	public MobileNewsSubscriptionReqBean(){
		
	}
	public MobileNewsSubscriptionReqBean(int iSessionID, List<NewsSubscriptionBean> subscriptionList, byte subscriptionFlag)
	{
		this.subscriptionList = subscriptionList;
		// The body length is the entry count times 25 plus 9: 3 entries give 84, and an empty list
		// gives 9. A null list throws NullPointerException here.
		frameHead = new FrameHead(12308, 0xbf, subscriptionList.size() * 25 + 9);
		subFrameHead = new SubFrameHead(iSessionID, 1, 1, 0);
		this.subscriptionFlag = subscriptionFlag;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getCommand());
		dest.writeInt(frameHead.getFlags());
		dest.writeInt(frameHead.getVersion());
		dest.writeInt(frameHead.getBodyLength());
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
		// The list is written before the flag, each entry through its own writeToParcel.
		dest.writeTypedList(subscriptionList);
		dest.writeByte(subscriptionFlag);
	}
	public static final Parcelable.Creator<MobileNewsSubscriptionReqBean> CREATOR=new MobileNewsSubscriptionReqBeanCreator();
}

/*
 * Requests the body text of one news item by its id and writes the request into a Parcel. The
 * session constructor stores the id and sets both headers. writeToParcel writes nine header ints
 * and then the id, the order the creator behind CREATOR reads back.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

//请求某一条新闻正文
//FrameHead(12310,0xbf,28);SubFrameHead(iSessionID,1,1,0);
public class MobileNewsContentReqBean extends BaseBean implements Parcelable
{
	String newsId;

	public final String getNewsId()
	{
		return newsId;
	}
	
	public MobileNewsContentReqBean(){}

	public MobileNewsContentReqBean(int iSessionID, String news_id)
	{
		this.newsId = news_id;
		// 0xbf is the 191 in the class comment; the body length 28 is fixed whatever the id string
		// holds.
		frameHead = new FrameHead(12310, 0xbf, 28);
		subFrameHead = new SubFrameHead(iSessionID, 1, 1, 0);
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
		// writeString also writes a null id, so a bean whose id was never set can still be
		// parcelled.
		dest.writeString(newsId);
	}
	
	public static final Parcelable.Creator<MobileNewsContentReqBean> CREATOR=new MobileNewsContentReqBeanCreator();
}

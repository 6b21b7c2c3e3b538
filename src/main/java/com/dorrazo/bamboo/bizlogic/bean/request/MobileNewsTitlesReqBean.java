/*
 * Requests news titles named by an array of strings and writes the request into a Parcel. The
 * session constructor stores the array and sizes the frame body from its length. writeToParcel
 * writes nine header ints and then the array, which the creator behind CREATOR reads back in that
 * order.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

//新闻标题请求
//FrameHead(12313,0xbf,Count*20+8);SubFrameHead(iSessionID,1,1,0);
public class MobileNewsTitlesReqBean extends BaseBean implements Parcelable
{
	String[] newsTitles;

	public MobileNewsTitlesReqBean(){}
	
	public MobileNewsTitlesReqBean(int iSessionID, String[] newsTitles)
	{
		this.newsTitles = newsTitles;
		// The body length is the title count times 20 plus 8: two titles give 48, and an empty
		// array gives 8. A null array throws NullPointerException.
		frameHead = new FrameHead(12313, 0xbf, newsTitles.length*20+8);
		subFrameHead = new SubFrameHead(iSessionID, 1, 1, 0);
	}

	public final String[] getNewsTitles()
	{
		return newsTitles;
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
		// writeStringArray writes the array length and then each string, so the reader gets the
		// titles back in their original order.
		dest.writeStringArray(newsTitles);
	}
	public static final Parcelable.Creator<MobileNewsTitlesReqBean> CREATOR=new MobileNewsTitlesReqBeanCreator();
}

/*
 * Asks for more news of one type, with a title and a flag, and writes the request into a Parcel.
 * The session constructor takes all three body values along with the session id and sets both
 * headers. writeToParcel writes nine header ints and then newsType, newsTitle and newsFlag, which
 * the creator behind CREATOR must read in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

// 较多的新闻请求
// FrameHead(794,0xbf,40);SubFrameHead(iSessionID,1,1,0);
public class MobileHistoryNewsReqBean extends BaseBean implements Parcelable
{
	int newsType;
	String newsTitle;
	byte newsFlag;

	public final int getNewsType()
	{
		return newsType;
	}

	public final String getNewsTitle()
	{
		return newsTitle;
	}

	public final byte getNewsFlag()
	{
		return newsFlag;
	}

	public MobileHistoryNewsReqBean()
	{

	}

	public MobileHistoryNewsReqBean(int iSessionID, int newsType, String newsTitle, byte newsFlag)
	{
		super();
		this.newsType = newsType;
		this.newsTitle = newsTitle;
		this.newsFlag = newsFlag;
		// The headers carry fixed values: body length 40 stays the same for any newsTitle length.
		frameHead = new FrameHead(794, 0xbf, 40);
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
		// newsType is written as an int, the title as a string that may be null, and the flag as a
		// single byte, so the reader must use the matching readInt, readString and readByte calls.
		dest.writeInt(this.newsType);
		dest.writeString(newsTitle);
		dest.writeByte(newsFlag);
	}

	public static final Parcelable.Creator<MobileHistoryNewsReqBean> CREATOR = new MobileHistoryNewsReqBeanCreator();
}

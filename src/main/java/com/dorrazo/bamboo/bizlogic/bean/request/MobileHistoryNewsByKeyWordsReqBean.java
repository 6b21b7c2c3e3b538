/*
 * Builds a keyword search request for historical news and writes it into a Parcel. The session
 * constructor sets both headers and the keyword, and fixes queryType and queryMode at 0, since
 * neither has a setter. writeToParcel writes nine header ints, then queryType, queryMode and the
 * keyword, and the creator behind CREATOR reads them back in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

// 历史新闻搜索
// FrameHead(12319,0xbf,43);SubFrameHead(iSessionID,1,1,0);
public class MobileHistoryNewsByKeyWordsReqBean extends BaseBean implements Parcelable
{
	int queryType;
	byte queryMode;
	String keyWords;
	//检索关键词

	public final int getQueryType()
	{
		return queryType;
	}

	public final byte getQueryMode()
	{
		return queryMode;
	}

	public final String getKeyWords()
	{
		return keyWords;
	}
	
	public MobileHistoryNewsByKeyWordsReqBean(){}

	public MobileHistoryNewsByKeyWordsReqBean(int iSessionID, String keyWords)
	{
		// The body length is the constant 43, whatever the length of keyWords.
		frameHead = new FrameHead(12319, 0xbf, 43);
		subFrameHead = new SubFrameHead(iSessionID, 1, 1, 0);
		this.queryType = 0;
		this.queryMode = 0;
		this.keyWords = keyWords;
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
		dest.writeInt(queryType);
		// queryMode is a byte but is written with writeInt, so it takes a full int slot; the
		// reader must use readInt and then narrow the value back to a byte.
		dest.writeInt(queryMode);
		dest.writeString(keyWords);
	}
	
	public static final Parcelable.Creator<MobileHistoryNewsByKeyWordsReqBean> CREATOR=new MobileHistoryNewsByKeyWordsReqBeanCreator();
}

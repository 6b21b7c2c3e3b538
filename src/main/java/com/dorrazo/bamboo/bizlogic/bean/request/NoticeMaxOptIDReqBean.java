/*
 * Requests the highest broadcast operation id. The request has only headers and no body: the
 * session constructor sets them with sub command 60001, and writeToParcel writes just the five
 * frameHead ints and the four subFrameHead ints.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

//获取广播最大ID 
//FrameHead(32773,0xbf,8);SubFrameHead(iSessionID,60001,1,0);
public class NoticeMaxOptIDReqBean extends BaseBean implements Parcelable
{

	public NoticeMaxOptIDReqBean(int iSessionID)
	{
		// The body length 8 is fixed because this request carries no fields of its own.
		frameHead = new FrameHead(32773, 0xbf, 8);
		subFrameHead = new SubFrameHead(iSessionID, 60001, 1, 0);
	}

	public NoticeMaxOptIDReqBean(){}
	@Override
	public int describeContents() {
		return 0;
		
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Nothing follows these nine ints, so the matching creator reads exactly nine ints and no
		// more.
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getCommand());
		dest.writeInt(frameHead.getFlags());
		dest.writeInt(frameHead.getVersion());
		dest.writeInt(frameHead.getBodyLength());
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
	}
	
	public static final Parcelable.Creator<NoticeMaxOptIDReqBean> CREATOR = new NoticeMaxOptIDReqBeanCreator();
}

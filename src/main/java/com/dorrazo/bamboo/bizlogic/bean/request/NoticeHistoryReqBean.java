/*
 * Requests broadcast history for one target user from a given operation id, and writes the request
 * into a Parcel. The session constructor sets the headers with sub command 60005. The operation id
 * and destUser are set through setters before writeToParcel or toString is used. writeToParcel
 * writes nine header ints, then destUser, then operationId.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.NoticeDestUser;

//获取广播历史信息 FrameHead(32773,0xbf,85);
//SubFrameHead(iSessionID,60005,1,0);
public class NoticeHistoryReqBean extends BaseBean implements Parcelable
{
	private long operationId;// 操作ID
	private NoticeDestUser destUser;// 目标用户
	

	public NoticeHistoryReqBean(int iSessionID)
	{
		// Both the body length 85 and the 60005 passed to SubFrameHead are fixed for every request
		// of this type.
		frameHead = new FrameHead(32773, 0xbf, 85);
		subFrameHead = new SubFrameHead(iSessionID, 60005, 1, 0);
	}

	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("操作ID: ").append(operationId);
		// destUser must be set before calling toString, because it is dereferenced here without a
		// null check. Type 1 prints the trade company code, interface type and account; any other
		// type prints the message as the device identifier.
		if(destUser.getType()==1)
		{
			buf.append("\n企业编码: ").append(destUser.getTrade().getCompanyCode()).append("  交易接口类型: ").append(destUser.getTrade().getTradeType()).append(" 交易账号: ").append(destUser.getTrade().getTradeAccount());
		}
		else
		{
			buf.append("\n手机唯一标识："+destUser.getMessage());
		}
		return buf.toString();
	}

	
	public NoticeHistoryReqBean(){}
	
	public final void setOperationId(long operationId)
	{
		this.operationId = operationId;
	}

	public final long getOperationId()
	{
		return operationId;
	}

	public final void setDestUser(NoticeDestUser destUser)
	{
		this.destUser = destUser;
	}

	public final NoticeDestUser getDestUser()
	{
		return destUser;
	}
	@Override
	public int describeContents() {
		return 0;
		
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getCommand());
		dest.writeInt(frameHead.getFlags());
		dest.writeInt(frameHead.getVersion());
		dest.writeInt(frameHead.getBodyLength());
		dest.writeInt(subFrameHead.getSessionId());
		dest.writeInt(subFrameHead.getChannel());
		dest.writeInt(subFrameHead.getSubCommand());
		dest.writeInt(subFrameHead.getSequence());
		// destUser is written before operationId, the reverse of the field order, so the creator
		// has to read the Parcelable first and then the long.
		dest.writeParcelable(destUser, flags);
		dest.writeLong(operationId);
	}
	public static final Parcelable.Creator<NoticeHistoryReqBean> CREATOR = new NoticeHistoryReqBeanCreator();
}

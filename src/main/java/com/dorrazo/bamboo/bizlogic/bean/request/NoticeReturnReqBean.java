/*
 * Returns a broadcast receipt: an operation id, a status, a count and a list of target users,
 * written into a Parcel. The session constructor stores the user list and sizes the frame body
 * from it. The operation id, status and count come from setters. writeToParcel writes nine header
 * ints, then those three scalars, then the list, and the creator behind CREATOR reads them back in
 * that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;
import com.dorrazo.bamboo.bizlogic.bean.response.bean.NoticeDestUser;

import java.util.ArrayList;

//返回广播回执信息
//FrameHead(32773,0xbf,Count*69+24);
//SubFrameHead(iSessionID,65001,1,0);
public class NoticeReturnReqBean extends BaseBean implements Parcelable
{
	private long operationId;// 操作ID
	private int status;// 状态
	private int count;// 数量
	/**
	 * Starts as an empty list, so toString and writeToParcel work on an instance from the empty
	 * constructor; the session constructor replaces it with the caller's list.
	 */
	private ArrayList<NoticeDestUser> destUsers = new ArrayList<NoticeDestUser>();// 目标用户

	public NoticeReturnReqBean() {
	}

	public NoticeReturnReqBean(int iSessionID,ArrayList<NoticeDestUser> destUsers)
	{
		this.destUsers  = destUsers;
		// The body length is the user count times 69 plus 24: two users give 162, and an empty
		// list gives 24. A null list throws NullPointerException.
		frameHead = new FrameHead(32773, 0xbf, destUsers.size()*69+24);
		subFrameHead = new SubFrameHead(iSessionID, 65001, 1, 0);
	}

	@Override
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append("操作ID: ").append(operationId).append("  状态:").append(status).append("  数量:").append(count);
		for(int i=0;i<destUsers.size();i++)
		{
			NoticeDestUser user = destUsers.get(i);
			// Users of type 1 print trade details; any other type prints getMessage as the device
			// identifier.
			if(user.getType()==1)//1-交易用户
			{
				buf.append("\n交易用户    企业编码: ").append(user.getTrade().getCompanyCode()).append("  交易接口类型: ").append(user.getTrade().getTradeType()).append(" 交易账号: ").append(user.getTrade().getTradeAccount());
			}else{
				buf.append("\n手机唯一标识："+user.getMessage());
				
			}
		}
		return buf.toString();
	}


	public final void setOperationId(long operationId)
	{
		this.operationId = operationId;
	}

	public final long getOperationId()
	{
		return operationId;
	}

	public final void setStatus(int status)
	{
		this.status = status;
	}

	public final int getStatus()
	{
		return status;
	}

	/**
	 * count is stored as given; nothing in this class derives it from destUsers.size(), so it can
	 * differ from the length of the list.
	 */
	public final void setCount(int count)
	{
		this.count = count;
	}

	public final int getCount()
	{
		return count;
	}

	public final ArrayList<NoticeDestUser> getDestUsers()
	{
		return destUsers;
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
		dest.writeLong(operationId);
		dest.writeInt(status);
		dest.writeInt(count);
		// The list is written last, after the long and the two ints, with each user writing itself
		// through its own writeToParcel.
		dest.writeTypedList(destUsers);
	}
	public static final Parcelable.Creator<NoticeReturnReqBean> CREATOR = new NoticeReturnReqBeanCreator();
}

/*
 * Request message with MsgType 18015 made of three string tags, 10001, 10002 and 10908, held in
 * the inherited tags list. The setters and getReqIdentify read and write those shared tag objects.
 * writeToParcel emits the head and then the three tags for Android IPC.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 查询结算公告请求BEAN
 */
public class SettlementNoticeReqTBean extends FixMessage implements Parcelable
{
	public static final Parcelable.Creator<SettlementNoticeReqTBean> CREATOR =new SettlementNoticeReqTBeanCreator();
	FixTag userName = new FixTag("10001", "String", false); //用户资金账号
	FixTag password = new FixTag("10002", "String", false); //用户密码
	FixTag reqIdentify = new FixTag("10908", "String", false); //请求ID

	/**
	 * 查询结算公告请求类对象<br>
	 * 构造方法 加入所有Tag
	 */
	public SettlementNoticeReqTBean()
	{
		// Clearing first leaves only these three tags, in this order.
		tags.clear();
		tags.add(userName);
		tags.add(password);
		tags.add(reqIdentify);
		head.setMsgType("18015");//设置请求的MsgType
	}

	/**
	 * 设置用户资金账号
	 * @param userName
	 */
	public void setUserName(String userName)
	{
		this.userName.setValue(userName);
	}

	/**
	 * 设置用户密码
	 * @param password
	 */
	public void setPassword(String password)
	{
		this.password.setValue(password);
	}

	/**
	 * 设置请求ID
	 * @param requestId
	 */
	public void setReqIdentify(String requestId)
	{
		this.reqIdentify.setValue(requestId);
	}

	/**
	 * 获得请求ID
	 * @return String
	 */
	public String getReqIdentify()
	{
		// Returns whatever setReqIdentify last stored, or the tag's initial value if it was never
		// called.
		return this.reqIdentify.getValue();
	}

	/**
	 * 获得标识描述<br>
	 * @see android.os.Parcelable#describeContents()
	 * @return 0
	 */
	@Override
	public int describeContents() { return 0; }

	/**
	 * 写入指定的Parcel对象的当前位置<br>
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 * @param parcel
	 * @param flag
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag)
	{
	    // Only the head and the three tags are written, in this order, and the reading side must
	    // take them back in the same sequence.
	    parcel.writeParcelable(this.head, flag);
	    parcel.writeParcelable(this.userName, flag);
	    parcel.writeParcelable(this.password, flag);
	    parcel.writeParcelable(this.reqIdentify, flag);
	}
}

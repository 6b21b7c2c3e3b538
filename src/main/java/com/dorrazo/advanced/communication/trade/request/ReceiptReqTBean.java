package com.dorrazo.advanced.communication.trade.request;

import static util.text.builder.outline.StringBuilderOutline.newStringBuilder;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 承诺函请求BEAN <br>
 * tag10001 UserNo <br>
 * tag10002 AcPwd <br>
 * tag10908 ReqIdentify <br>
 */
public class ReceiptReqTBean extends FixMessage implements Parcelable 
{
    public static final Parcelable.Creator<ReceiptReqTBean> CREATOR =new ReceiptReqTBeanCreator();
	FixTag userName = new FixTag("10001", "String", false); //用户资金账号
	FixTag password = new FixTag("10002", "String", false); //用户密码
	FixTag reqIdentify = new FixTag("10908", "String", false); //请求ID

	/**
	 * 承诺函请求类对象 <br>
	 * 构造方法<br>
	 * 加入所有Tag
	 */
	public ReceiptReqTBean() 
	{
		// Empties the inherited list so that only these three tags are carried.
		tags.clear();
		tags.add(userName);
		tags.add(password);
		tags.add(reqIdentify);
		// The message type 18503 is what distinguishes this request.
		head.setMsgType("18503");//设置请求的MsgType
	}

	/**
	 * 设置用户资金账号
	 * @param userName
	 */
	public synchronized void setUserName(String userName)
	{
		// Runs while holding this bean's monitor, so it is serialized with the other synchronized
		// setter.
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
	public synchronized void setReqIdentify(String requestId)
	{
		this.reqIdentify.setValue(requestId);
	}

	@Override
	public String toString()
	{
		// Appends the FixTag objects themselves, so the text is whatever FixTag.toString gives.
		// The password is not included.
		return newStringBuilder("userName: ").append(userName).append("  reqIdentify: ").append(reqIdentify).toString();
	}

	/**
	 * 获得标识描述<br>
	 * @see android.os.Parcelable#describeContents()
	 * @return 0
	 */
	@Override
	public int describeContents() {return 0;}

	/**
	 * 写入指定的Parcel对象的当前位置<br>
	 * @see android.os.Parcelable#writeToParcel(android.os.Parcel, int)
	 * @param parcel
	 * @param flag
	 */
	@Override
	public void writeToParcel(Parcel parcel, int flag) 
	{
	    // Writes head and the three tags only. The creator must read them back in this same order.
	    parcel.writeParcelable(this.head, flag);
	    parcel.writeParcelable(this.userName, flag);
	    parcel.writeParcelable(this.password, flag);
	    parcel.writeParcelable(this.reqIdentify, flag);
	}
}

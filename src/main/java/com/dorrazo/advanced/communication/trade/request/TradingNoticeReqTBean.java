/*
 * Request message with MsgType 18713 built from four string tags, 10001, 10002, 10102 and 10908,
 * kept in the inherited tags list. Setters and getters go straight to those tag objects.
 * noticeSerial is a plain field kept beside them. writeToParcel emits the head followed by the
 * four tags.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 交易日通知查询请求BEAN
 * tag10001 UserNo
 * tag10002 AcPwd        客户密码 
 * tag10102              公告内容
 * tag10908 ReqIdentify  请求唯一标识 
 * MsgType 18713
 */
public class TradingNoticeReqTBean extends FixMessage implements Parcelable
{
    public static final Parcelable.Creator<TradingNoticeReqTBean> CREATOR =new TradingNoticeReqTBeanCreator();
    FixTag userName = new FixTag("10001", "String", false); //用户资金账号
    FixTag password = new FixTag("10002", "String", false); //用户密码
    FixTag noticeContent = new FixTag("10102", "String", false); //公告内容
    FixTag reqIdentify = new FixTag("10908", "String", false); //请求ID
    
    /**
     * 交易日通知查询请求BEAN对象
     * 构造方法
     */
    public TradingNoticeReqTBean()
    {
        // The list is emptied so that it holds exactly these four tags, in this order.
        tags.clear(); 
        tags.add(userName);
        tags.add(password);
        tags.add(noticeContent);
        tags.add(reqIdentify);
        head.setMsgType("18713");//设置请求的MsgType
    }
    
    /**
     * 获得公告内容
     * @return String
     */
    public String getNoticeContent()
    {
        return this.noticeContent.getValue();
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
     * 设置公告内容
     * @param noticeContent
     */
    public void setNoticeContent(String noticeContent)
    {
        this.noticeContent.setValue(noticeContent);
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
        return this.reqIdentify.getValue();
    }
	@Override
	public int describeContents() 
	{
		return 0;
	}
	@Override
	public void writeToParcel(Parcel parcel, int arg1) 
	{
	    // Writes the head, then the four tags in field order; the matching creator has to read
	    // them back in this same sequence.
	    parcel.writeParcelable(this.head, arg1);
	    parcel.writeParcelable(this.userName, arg1);
	    parcel.writeParcelable(this.password, arg1);
	    parcel.writeParcelable(this.noticeContent, arg1);
	    parcel.writeParcelable(this.reqIdentify, arg1);
	}

	/**
	 * Stores into tag 10002, the same object setPassword writes, so the later of the two calls
	 * sets the value.
	 */
	public void setAccountNo(String value) {
		this.password.setValue(value);
	}

	/**
	 * Kept outside the tags list and not written in writeToParcel, so it is not one of the message
	 * tags and is not carried through a parcel.
	 */
	private String noticeSerial;

	public String getNoticeSerial() {
		return noticeSerial;
	}

	/**
	 * Returns the tag-10908 value, the same one getReqIdentify returns.
	 */
	public String getSerialNo() {
		return this.reqIdentify.getValue();
	}

	public void setNoticeSerial(String value) {
		this.noticeSerial = value;
	}
}

/*
 * Builds the fund-account query of message type "11200" with nine tags. At construction, fundMode
 * comes from the static agreeRequired flag shared by all instances, and fundFlag is set to "1"
 * when TradeUtils.isSpecialMarket() returns true. tag 10552 gets the Android id. setAgreeRequired
 * therefore has to run before an instance is built to affect it, and the remaining tags are filled
 * through setters.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.bambooutils.utils.TradeUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
  * 功能描述： 资金账户查询请求信息
  */
public class FixMoneyReqTBean extends FixMessage implements Parcelable {
	
	FixTag sessionKey;
	FixTag accountId;
	FixTag clientId;
	FixTag fundAction;
	FixTag requestTime;
	FixTag currency;
	FixTag fundFlag;
	FixTag fundMode;
	FixTag timestamp;
	
	public FixMoneyReqTBean() {
		this.sessionKey = new FixTag("10908", "String", false);
		this.accountId = new FixTag("10001", "String", false);
		this.clientId = new FixTag("10002", "String", false);
		this.fundAction = new FixTag("10012", "String", false);
		this.requestTime = new FixTag("10359", "String", false);
		this.currency = new FixTag("10222", "String", false);
		this.fundFlag = new FixTag("13469", "String", false);
		this.fundMode = new FixTag("10533", "String", false);
		this.timestamp = new FixTag("10552", "String", false);
		this.tags.clear();
		this.tags.add(this.sessionKey); 
		this.tags.add(this.accountId); 
		this.tags.add(this.clientId); 
		this.tags.add(this.fundAction); 
		this.tags.add(this.requestTime); 
		this.tags.add(this.currency); 
		this.tags.add(this.fundFlag); 
		this.tags.add(this.fundMode); 
		this.tags.add(this.timestamp);
		this.head.setMsgType("11200");
		// The static flag starts false, so fundMode is "0" until setAgreeRequired(true) is called.
		// After that, new requests get "1", while requests built earlier keep "0".
		if (agreeRequired) {
			this.fundMode.setValue("1");
		} else {
			this.fundMode.setValue("0");
		}
		// When the check is false, fundFlag isn't touched and keeps its initial FixTag value. No
		// setter here changes it afterwards.
		if (TradeUtils.isSpecialMarket()) {
			this.fundFlag.setValue("1");
		}
		// Like fundMode and fundFlag, this tag has no setter, so its constructor value is final.
		this.timestamp.setValue(DeviceInfo2.getAndroidId());
	}
	
	public static final Parcelable.Creator<FixMoneyReqTBean> CREATOR
    	= new FixMoneyReqTBeanCreator();
	/**
	 * Changes the flag for every request built afterwards. It doesn't alter fundMode in instances
	 * that already exist.
	 */
	public static void setAgreeRequired(boolean agreeRequired) {
		FixMoneyReqTBean.agreeRequired = agreeRequired;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Head, the nine fields, the tags list, then tailer; a reader has to consume the items in
		// this order.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(this.sessionKey, flags);
		dest.writeParcelable(this.accountId, flags);
		dest.writeParcelable(this.clientId, flags);
		dest.writeParcelable(this.fundAction, flags);
		dest.writeParcelable(this.requestTime, flags);
		dest.writeParcelable(this.currency, flags);
		dest.writeParcelable(this.fundFlag, flags);
		dest.writeParcelable(this.fundMode, flags);
		dest.writeParcelable(this.timestamp, flags);
		
		dest.writeTypedList(tags);
	    dest.writeParcelable(tailer, flags);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public void setCurrency(String value) {
		this.currency.setValue(value);
	}
	
	public void setFundAction(String value) {
		this.fundAction.setValue(value);
	}
	
	public void setRequestTime(String value) {
		this.requestTime.setValue(value);
	}
	
	public void setClientId(String value) {
		this.clientId.setValue(value);
	}
	
	public void setSessionKey(String value) {
		this.sessionKey.setValue(value);
	}
	
	public void setAccountId(String value) {
		this.accountId.setValue(value);
	}
	// 为 true 时新建的请求 fundMode 填 "1"，否则填 "0"
	private static boolean agreeRequired;

	/**
	 * accountNo, clientCode and queryType are kept only on the instance. They aren't in any tag
	 * and aren't parceled.
	 */
	private String accountNo;

	public void setAccountNo(String value) {
		this.accountNo = value;
	}

	private String clientCode;

	public void setClientCode(String value) {
		this.clientCode = value;
	}

	private String queryType;

	public void setQueryType(String value) {
		this.queryType = value;
	}
}

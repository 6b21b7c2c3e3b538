/*
 * Builds a trading-code query from five FixTag fields. The head's type is set and deviceId is
 * filled from the Android id at construction. Several methods alias the same tags. accountId is
 * read by e(), getAccountId() and getRequestIdentify(), and written by e(String) and
 * setRequestIdentify. exchangeType is written by f and setTradeAccount, and stockCode by d and
 * setFundAccount. writeToParcel sends the head, the five fields, the list and the tailer in that
 * order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class  FixTradingCodeReqTBean extends FixMessage implements Parcelable{
	FixTag accountId=new FixTag("10908","String",false);//账号
	FixTag exchangeType=new FixTag("10001","String",false);//交易所代码
	FixTag stockCode = new FixTag("10002","String",false);//合约代码
	FixTag phoneNumber=new FixTag("10359","String",false);//手机号
	FixTag deviceId=new FixTag("10552","String",false);//终端唯一标识码
	
	public FixTradingCodeReqTBean() {
		super();
        // Clearing first leaves exactly these five tags in the list, in this order.
        tags.clear();
        tags.add(accountId);
        tags.add(exchangeType);
        tags.add(stockCode);
        tags.add(phoneNumber);
        tags.add(deviceId);
       super.head.setMsgType("12700");//交易编码
       deviceId.setValue(DeviceInfo2.getAndroidId());
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The head comes first, then the five fields, then the list holding the same objects
		// again, then the tailer. A reader must take them in this order.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(exchangeType, flags);
		dest.writeParcelable(stockCode, flags);
		dest.writeParcelable(phoneNumber, flags);
		dest.writeParcelable(deviceId, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(super.tailer, flags);
	}

	public String e() {
		return accountId.getValue();
	}

	/**
	 * f writes exchangeType, the same tag setTradeAccount writes.
	 */
	public void f(String accountCode) {
		this.exchangeType.setValue(accountCode);
	}

	public void c(String phoneNumber) {
		this.phoneNumber.setValue(phoneNumber);
	}

	public void d(String contractCode) {
		this.stockCode.setValue(contractCode);
	}

	public void e(String number) {
		this.accountId.setValue(number);
	}
	
	public static final Creator<FixTradingCodeReqTBean> CREATOR = new FixTradingCodeReqTBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}
	
	

	public String getAccountId() {
		return this.accountId.getValue();
	}

	/**
	 * This replaces the Android id the constructor stored in deviceId. It only takes effect if
	 * called after construction, which is the only time that id is set.
	 */
	public void setDeviceId(String value) {
		this.deviceId.setValue(value);
	}

	public String getRequestIdentify() {
		return this.accountId.getValue();
	}

	public void setRequestIdentify(String value) {
		this.accountId.setValue(value);
	}

	/**
	 * deviceCode is a separate String, not a tag. It is not in tags and not parceled, and setting
	 * it leaves deviceId unchanged.
	 */
	private String deviceCode;

	public void setDeviceCode(String value) {
		this.deviceCode = value;
	}

	/**
	 * setFundAccount writes stockCode, the same tag d writes.
	 */
	public void setFundAccount(String value) {
		stockCode.setValue(value);
	}

	public void setTradeAccount(String value) {
		exchangeType.setValue(value);
	}
}

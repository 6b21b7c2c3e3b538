/*
 * Builds a securities-type query from seven FixTag fields. They are put into a cleared tag list,
 * the head gets its message type, and deviceId takes the Android id at construction. c, d, e and f
 * write phoneNumber, stockCode, accountId and exchangeType. writeToParcel emits the head, the
 * fields, the list and the tailer in a fixed order.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixSecuritiesTypeReqTBean extends FixMessage implements Parcelable{
	FixTag exchangeType=new FixTag("10001","String",false);// 交易所
	FixTag stockCode=new FixTag("10002","String",false);// 证券代码
	/**
	 * marketCode and securitiesType are in tags and are parceled, but no method in this class
	 * assigns them. Because the fields are package-private, code in the same package can set them
	 * directly.
	 */
	FixTag marketCode=new FixTag("10030","String",false);// 市场代码
	FixTag securitiesType=new FixTag("10035","String",false);// 证券类型
	FixTag accountId=new FixTag("10908","String",false);// 一码通
	FixTag phoneNumber=new FixTag("10359","String",false);// 手机号
	FixTag deviceId=new FixTag("10552","String",false);// 设备号

	public FixSecuritiesTypeReqTBean() {
		super();
		// Clearing first keeps the list to exactly these seven tags in this order.
		tags.clear();
		tags.add(exchangeType);
		tags.add(stockCode);
		tags.add(marketCode);
		tags.add(securitiesType);
		tags.add(accountId);
		tags.add(phoneNumber);
		tags.add(deviceId);
		super.head.setMsgType("19213");//请求证券类型
		deviceId.setValue(DeviceInfo2.getAndroidId());
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here (head, the seven fields, the list with the same objects, then the tailer)
		// is what a reader of the parcel must follow.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(exchangeType, flags);
		dest.writeParcelable(stockCode, flags);
		dest.writeParcelable(marketCode, flags);
		dest.writeParcelable(securitiesType, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(phoneNumber, flags);
		dest.writeParcelable(deviceId, flags);
		dest.writeTypedList(tags);
		dest.writeParcelable(super.tailer, flags);
	}

	/**
	 * Android locates this public static field by name when unparceling.
	 */
	public static final Creator<FixSecuritiesTypeReqTBean> CREATOR = new FixSecuritiesTypeReqTBeanCreator();

	public void c(String phoneNumber) {
		this.phoneNumber.setValue(phoneNumber);
	}

	public void d(String contract) {
		this.stockCode.setValue(contract);
	}

	public void e(String accountNumber) {
		this.accountId.setValue(accountNumber);
	}

	public void f(String exchangeType) {
		this.exchangeType.setValue(exchangeType);
	}

	@Override
	public int describeContents() {
		return 0;
	}


}

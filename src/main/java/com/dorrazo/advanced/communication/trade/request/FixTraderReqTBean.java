/*
 * Builds a paged query message from eleven FixTag fields: account, exchange, contract, a date
 * range, page number and size, phone, starting record id, trade contract name and device id. The
 * constructor fills a cleared tag list, sets the head's message type and reads the Android id
 * once. Callers fill the tags through one-letter methods or through setXxx methods that reach the
 * same tags. The six private String fields at the bottom are kept only on the object; they are
 * neither in tags nor written to the parcel.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixTraderReqTBean extends FixMessage implements Parcelable{
	/**
	 * The fields are package-private, and the same objects sit in tags, so changing a field's
	 * value also changes its list entry.
	 */
	FixTag accountId=new FixTag("10908","String",false);//保证金账号
	FixTag exchangeType=new FixTag("10001","String",false);//交易所代码
	FixTag stockCode = new FixTag("10002","String",false);//合约代码
	FixTag startDate=new FixTag("10049","String",false);//开始时间
	FixTag endDate = new FixTag("10050","String",false);//结束时间
	FixTag pageNo=new FixTag("10330","String",false);//页号
	FixTag pageSize=new FixTag("10331", "String", false);//分页大小
	FixTag phoneNumber=new FixTag("10359","String",false);//手机号
	FixTag startId=new FixTag("10051","String",false);//起始交易流水ID
	FixTag traderName = new FixTag("10064","String",false);//成交合同名
	FixTag deviceId=new FixTag("10552","String",false);//终端唯一标识码

	public FixTraderReqTBean() {
		super();
        // Clearing first leaves exactly these eleven tags, in this order, whatever the superclass
        // added.
        tags.clear();
        tags.add(accountId);
        tags.add(exchangeType);
        tags.add(stockCode);
        tags.add(startDate);
        tags.add(endDate);
        tags.add(pageNo);
        tags.add(pageSize);
        tags.add(phoneNumber);
		tags.add(startId);
		tags.add(traderName);
        tags.add(deviceId);
        super.head.setMsgType("11500");//交易状态查询请求
        deviceId.setValue(DeviceInfo2.getAndroidId());
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The head is written first, then all eleven fields, then the list, which repeats those
		// same objects, then the tailer. Any reader must follow this order exactly.
		dest.writeParcelable(super.head, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(exchangeType, flags);
		dest.writeParcelable(stockCode, flags);
		dest.writeParcelable(startDate, flags);
		dest.writeParcelable(endDate, flags);
		dest.writeParcelable(pageNo, flags);
		dest.writeParcelable(pageSize, flags);
		dest.writeParcelable(phoneNumber, flags);
		dest.writeParcelable(startId, flags);
		dest.writeParcelable(traderName, flags);
		dest.writeParcelable(deviceId, flags);
        dest.writeTypedList(tags);
        dest.writeParcelable(super.tailer, flags);
	}
	public static final Creator<FixTraderReqTBean> CREATOR = new FixTraderReqCreator();
	/**
	 * g() returns accountId, the same value getUniqueId() returns. g(String) further down writes
	 * startId instead.
	 */
	public String g() {
		return accountId.getValue();
	}

	public void c(String pageSize) {
		this.pageSize.setValue(pageSize);
	}

	public void d(String endDate){
		this.endDate.setValue(endDate);;
	}

	/**
	 * e() reads pageSize, while e(String) below writes phoneNumber.
	 */
	public String e() {
		return pageSize.getValue();
	}
	/**
	 * 获取开始id
	 * @return 开始id
	 */
	public String f() {
		return startId.getValue();
	}
	public void h(String sCode) {
		this.stockCode.setValue(sCode);
	}
	/**
	 * @param pageNo 要设置的 pageNo
	 */
	public void i(String pageNo) {
		this.pageNo.setValue(pageNo);
	}
	/**
	 * j writes accountId, exactly as setAccountId does.
	 */
	public void j(String key) {
		this.accountId.setValue(key);
	}
	/**
	 * @param startDate 要设置的 startDate
	 */
	public void k(String startDate) {
		this.startDate.setValue(startDate);
	}
	/**
	 * l and setExchangeType both write exchangeType, so the later of the two calls wins.
	 */
	public void l(String exchangeCode) {
		this.exchangeType.setValue(exchangeCode);
	}
	/**
	 * @param phoneNumber 要设置的 phoneNumber
	 */
	public void e(String phoneNumber) {
		this.phoneNumber.setValue(phoneNumber);
	}
	/**
	 * f(String) writes traderName, whereas f() above returns startId; the overloads touch
	 * different tags.
	 */
	public void f(String mac) {
		this.traderName.setValue(mac);
	}

	/**
	 * @param startId 要设置的 startId
	 */
	public void g(String startId) {
		this.startId.setValue(startId);
	}
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Each setXxx below repeats a one-letter setter: setAccountId matches j, setEndDate d,
	 * setExchangeType l, setPageNo i, setPageSize c, setPhoneNumber e(String), setStartDate k and
	 * setStockCode h. startId is written only through g(String), and traderName only through
	 * f(String).
	 */
	public void setAccountId(String value) {
		this.accountId.setValue(value);
	}

	public void setEndDate(String value) {
		this.endDate.setValue(value);
	}

	public void setExchangeType(String value) {
		this.exchangeType.setValue(value);
	}

	public void setPageNo(String value) {
		this.pageNo.setValue(value);
	}

	public void setPageSize(String value) {
		this.pageSize.setValue(value);
	}

	public void setPhoneNumber(String value) {
		this.phoneNumber.setValue(value);
	}

	public void setStartDate(String value) {
		this.startDate.setValue(value);
	}

	public void setStockCode(String value) {
		this.stockCode.setValue(value);
	}

	/**
	 * Returns the same accountId value as g().
	 */
	public String getUniqueId() {
		return this.accountId.getValue();
	}

	/**
	 * This String and the five after it are plain fields set only by their setters. They are not
	 * part of tags and writeToParcel does not write them, so only this instance holds them.
	 */
	private String clientCode;

	public void setClientCode(String value) {
		this.clientCode = value;
	}

	private String position;

	public void setPosition(String value) {
		this.position = value;
	}

	private String positionString;

	public void setPositionString(String value) {
		this.positionString = value;
	}

	private String queryEndDate;

	public void setQueryEndDate(String value) {
		this.queryEndDate = value;
	}

	private String queryStartDate;

	public void setQueryStartDate(String value) {
		this.queryStartDate = value;
	}

	private String queryType;

	public void setQueryType(String value) {
		this.queryType = value;
	}
}

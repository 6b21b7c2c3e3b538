/*
 * Builds the maximum-order-volume query of message type "12500" with eleven tags. The constructor
 * fills tag 10552 with the Android id, and setters fill the session, account, client, time,
 * symbol, price, order type, direction and exchange tags. Getters for symbol, exchange, direction,
 * price and price type read back whatever the matching tag holds, so callers can inspect a built
 * request.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
  * 功能描述： 最大下单量查询请求
  */
public class FixMaxOrderVolReqTBean extends FixMessage implements Parcelable {
    FixTag sessionKey;
	FixTag accountId;
	FixTag clientId;
	FixTag requestTime;
	FixTag symbolCode;
	FixTag priceType;
	FixTag orderType;
	FixTag price;
	FixTag direction;
	FixTag exchangeCode;
	FixTag timestamp;
	
	public FixMaxOrderVolReqTBean () {
	    sessionKey = new FixTag("10908", "String", false);
	    accountId = new FixTag("10001", "String", false);
	    clientId = new FixTag("10002", "String", false);
	    requestTime = new FixTag("10359", "String", false);
	    symbolCode = new FixTag("10030", "String", false);
	    priceType = new FixTag("10035", "String", false);
	    orderType = new FixTag("10036", "String", false);
	    price = new FixTag("10038", "String", false);
	    direction = new FixTag("10040", "String", false);
	    exchangeCode = new FixTag("10058", "String", false);
	    timestamp = new FixTag("10552", "String", false);
		// Drops any base-class entries so the body is exactly these eleven tags in this order.
		tags.clear();
		tags.add(sessionKey);
		tags.add(accountId);
		tags.add(clientId);
		tags.add(requestTime);
		tags.add(symbolCode);
		tags.add(priceType);
		tags.add(orderType);
		tags.add(price);
		tags.add(direction);
		tags.add(exchangeCode);
		tags.add(timestamp);
		head.setMsgType("12500");
		// No setter here touches this tag, so it keeps the Android id.
		timestamp.setValue(DeviceInfo2.getAndroidId());
    }
	
	public static final Parcelable.Creator<FixMaxOrderVolReqTBean> CREATOR
    	= new FixMaxOrderVolReqTBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Head, the eleven fields in declaration order, the tags list, then tailer; a reader has
		// to match this order.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(sessionKey, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(clientId, flags);
		dest.writeParcelable(requestTime, flags);
		dest.writeParcelable(symbolCode, flags);
		dest.writeParcelable(priceType, flags);
		dest.writeParcelable(orderType, flags);
		dest.writeParcelable(price, flags);
		dest.writeParcelable(direction, flags);
		dest.writeParcelable(exchangeCode, flags);
		dest.writeParcelable(timestamp, flags);
		dest.writeTypedList(tags);
	    dest.writeParcelable(tailer, flags);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public void setPrice(String value) {
		this.price.setValue(value);
	}
	
	public void setPriceType(String value) {
		this.priceType.setValue(value);
	}
	
	public void setSymbolCode(String value) {
		this.symbolCode.setValue(value);
	}
	
	public void setRequestTime(String value) {
		this.requestTime.setValue(value);
	}
	
	/**
	 * Returns the tag's current value. Before setSymbolCode runs, that is whatever the FixTag held
	 * when created.
	 */
	public String getSymbolCode() {
		return this.symbolCode.getValue();
	}
	
	public void setExchangeCode(String value) {
		this.exchangeCode.setValue(value);
	}
	
	/**
	 * Returns the current exchange tag value, tag 10058.
	 */
	public String getExchangeCode() {
		return this.exchangeCode.getValue();
	}
	
	public void setClientId(String value) {
		this.clientId.setValue(value);
	}
	
	public void setSessionKey(String value) {
		this.sessionKey.setValue(value);
	}
	
	/**
	 * Returns the direction tag value (tag 10040) as set by setDirection.
	 */
	public String getDirection() {
		return this.direction.getValue();
	}
	
	public void setOrderType(String value) {
		this.orderType.setValue(value);
	}
	
	public void setDirection(String value) {
		this.direction.setValue(value);
	}
	
	/**
	 * Returns the price as the string given to setPrice, with no numeric conversion.
	 */
	public String getPrice() {
		return this.price.getValue();
	}
	
	/**
	 * Returns the priceType tag value (tag 10035) as last set.
	 */
	public String getPriceType() {
		return this.priceType.getValue();
	}
	
	public void setAccountId(String value) {
		this.accountId.setValue(value);
	}
}

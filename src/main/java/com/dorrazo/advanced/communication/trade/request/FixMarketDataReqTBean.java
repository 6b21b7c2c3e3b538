/*
 * Builds the market-data request of message type "13400" with eight tags, filling tag 10552 with
 * the Android id at construction. Two sets of setters cover the same tags: setContractCode,
 * setExchangeCode, setExchangeNo and setRequestId write the depth, type, symbol and session tags.
 * Mixing both sets means the call made last decides the tag's value.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
  * 功能描述： 获取行情 
  */
public class FixMarketDataReqTBean extends FixMessage implements Parcelable {
	
    FixTag sessionKey;
	FixTag accountId;
	FixTag clientId;
	FixTag requestTime;
	FixTag marketSymbol;
	FixTag marketDepth;
	FixTag marketType;
	FixTag timestamp;
	
	public FixMarketDataReqTBean () {
		sessionKey = new FixTag("10908", "String", false);
	    accountId = new FixTag("10001", "String", false);
	    clientId = new FixTag("10002", "String", false);
	    requestTime = new FixTag("10359", "String", false);
	    marketSymbol = new FixTag("10030", "String", false);
	    marketDepth = new FixTag("10035", "String", false);
	    marketType = new FixTag("10040", "String", false);
	    timestamp = new FixTag("10552", "String", false);
		// Drops any base-class entries so the body is exactly the eight tags added below.
		tags.clear();
		tags.add(sessionKey);
		tags.add(accountId);
		tags.add(clientId);
		tags.add(requestTime);
		tags.add(marketSymbol);
		tags.add(marketDepth);
		tags.add(marketType);
		tags.add(timestamp);
		head.setMsgType("13400");
		// No setter here changes this tag after construction.
		timestamp.setValue(DeviceInfo2.getAndroidId());
    }
	
	public static final Parcelable.Creator<FixMarketDataReqTBean> CREATOR
    	= new FixMarketDataReqTBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field section in declaration order, then the tags list, then tailer; a reader has to
		// match this order.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(sessionKey, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(clientId, flags);
		dest.writeParcelable(requestTime, flags);
		dest.writeParcelable(marketSymbol, flags);
		dest.writeParcelable(marketDepth, flags);
		dest.writeParcelable(marketType, flags);
		dest.writeParcelable(timestamp, flags);
		dest.writeTypedList(tags);
	    dest.writeParcelable(tailer, flags);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public void setMarketDepth(String value) {
		this.marketDepth.setValue(value);
	}
	
	public void setMarketSymbol(String value) {
		this.marketSymbol.setValue(value);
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
	
	public void setMarketType(String value) {
		this.marketType.setValue(value);
	}
	
	public void setAccountId(String value) {
		this.accountId.setValue(value);
	}

	/**
	 * Writes marketDepth (tag 10035), shared with setMarketDepth.
	 */
	public void setContractCode(String value) {
		this.marketDepth.setValue(value);
	}

	/**
	 * Writes marketType (tag 10040), shared with setMarketType.
	 */
	public void setExchangeCode(String value) {
		this.marketType.setValue(value);
	}

	/**
	 * Writes marketSymbol (tag 10030), shared with setMarketSymbol.
	 */
	public void setExchangeNo(String value) {
		this.marketSymbol.setValue(value);
	}

	/**
	 * Writes sessionKey (tag 10908), shared with setSessionKey.
	 */
	public void setRequestId(String value) {
		this.sessionKey.setValue(value);
	}

	/**
	 * Kept only on the instance and not written by writeToParcel, so it isn't present after a
	 * parcel round trip.
	 */
	private String clientCode;

	public void setClientCode(String value) {
		this.clientCode = value;
	}
}

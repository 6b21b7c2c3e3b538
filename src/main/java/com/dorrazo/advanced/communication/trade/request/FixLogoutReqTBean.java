/*
 * Builds the logout request of message type "11100" with six tags. The constructor fills tag 10552
 * with the Android id, and the setters fill the session, account, client and request-time tags.
 * setDeviceId can later replace the Android id in tag 10552.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
  * 功能描述： 登出消息
  */
public class FixLogoutReqTBean extends FixMessage implements Parcelable {
	
    FixTag sessionKey;
	FixTag accountId;
	FixTag clientId;
	FixTag requestTime;
	FixTag logoutReason;
	FixTag timestamp;
	
	public FixLogoutReqTBean () {
		
	    sessionKey = new FixTag("10908", "String", false);
	    accountId = new FixTag("10001", "String", false);
	    clientId = new FixTag("10002", "String", false);
	    requestTime = new FixTag("10359", "String", false);
	    logoutReason = new FixTag("11101", "String", false);
	    timestamp = new FixTag("10552", "String", false);
        // Drops any base-class entries so the body is exactly these six tags in this order.
        tags.clear();
		tags.add(sessionKey);
		tags.add(accountId);
		tags.add(clientId);
		tags.add(requestTime);
		tags.add(logoutReason);
		tags.add(timestamp);
		head.setMsgType("11100");
		// This value holds only until setDeviceId is called, which writes the same tag.
		timestamp.setValue(DeviceInfo2.getAndroidId());
    }
	
	public static final Parcelable.Creator<FixLogoutReqTBean> CREATOR
    	= new FixLogoutReqTBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Layout is head, the six tag fields, the tags list, then tailer, so each tag appears
		// twice in the parcel.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(sessionKey, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(clientId, flags);
		dest.writeParcelable(requestTime, flags);
		dest.writeParcelable(logoutReason, flags);
		dest.writeParcelable(timestamp, flags);
		dest.writeTypedList(tags);
	    dest.writeParcelable(tailer, flags);
	}
	
	@Override
	public int describeContents() {
		return 0;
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
	
	public String getSessionKey() {
		return this.sessionKey.getValue();
	}
	


	/**
	 * Reads the sessionKey tag, so it always returns the same value as getSessionKey.
	 */
	public String getSequence() {
		return this.sessionKey.getValue();
	}

	/**
	 * Overwrites the Android id that the constructor put in the timestamp tag.
	 */
	public void setDeviceId(String value) {
		this.timestamp.setValue(value);
	}
}

/*
 * Builds a request of message type "18189" whose body is five tags: account, client, session key,
 * request time and device. The constructor creates each FixTag, puts them into the inherited tags
 * list in a fixed order and fills the device tag with the Android id. The other four tags get
 * values only through the setters, which callers run before the message is parceled.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
  * 功能描述： 用户常用功能模块持久接口,添加/修改常用模块
  */
public class FixGroupFavourReqTBean extends FixMessage implements Parcelable {
	
    FixTag accountId;
	FixTag clientId;
	FixTag sessionKey;
	FixTag requestTime;
	FixTag deviceId;
	
	public FixGroupFavourReqTBean () {
		
	    accountId = new FixTag("10001", "String", false);
	    clientId = new FixTag("10002", "String", false);
		sessionKey = new FixTag("10908", "String", false);
		requestTime = new FixTag("10359", "String", false);
		deviceId = new FixTag("10552", "String", false);
        tags.clear();
		tags.add(accountId);
		tags.add(clientId);
		tags.add(sessionKey);
		tags.add(requestTime);
		tags.add(deviceId);
		head.setMsgType("18189");
		// The device tag is the only tag with a value before any setter runs, and no setter here
		// changes it.
		deviceId.setValue(DeviceInfo2.getAndroidId());
    }
	
	public static final Parcelable.Creator<FixGroupFavourReqTBean> CREATOR
    	= new FixGroupFavourReqTBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Layout is head, each tag field, the whole tags list, then tailer, so every tag is
		// written twice. A reader of this parcel has to consume the items in this same order.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(clientId, flags);
		dest.writeParcelable(sessionKey, flags);
		dest.writeParcelable(requestTime, flags);
		dest.writeParcelable(deviceId, flags);
		dest.writeTypedList(tags);
	    dest.writeParcelable(tailer, flags);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	public void setAccountId(String value) {
		this.accountId.setValue(value);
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

	private String clientCode;

	public void setClientCode(String value) {
		this.clientCode = value;
	}
}

/*
 * Assembles a request message of type 11300 carrying user name, password, account id, session
 * type, MAC address and Android id as FixTags. The constructor replaces the inherited tags list
 * with these six tags and sets the header type. Each setter fills the FixTag object that the list
 * already holds, so values can be set in any order after construction. The Android id is taken
 * from DeviceInfo2 when the object is built. writeToParcel lays out the header, each tag, the list
 * and the tailer for the separate creator class.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/**
 * 查询持仓,通过accountId,sessionType查询指定的持仓。
 */
public class FixPositionReqTBean extends FixMessage implements Parcelable {
	
	FixTag userName = new FixTag("10001", "String", false);// 10001
	FixTag passWord = new FixTag("10002", "String", false);	// 10002
	FixTag accountId = new FixTag("10012", "String", false);
	FixTag sessionType = new FixTag("10908", "String", false);
	FixTag macAddress = new FixTag("10359", "String", false);
	FixTag androidId = new FixTag("10552", "String", false);
	
	public FixPositionReqTBean() {
		// Clearing first leaves only these six tags in the list, in this order.
		tags.clear();
		tags.add(userName);
		tags.add(passWord);
		tags.add(accountId);
		tags.add(sessionType);
		tags.add(macAddress);
		tags.add(androidId);
		super.head.setMsgType("11300");
		// Filled once from DeviceInfo2. No setter exists here, so the value read at construction
		// is the one sent.
		androidId.setValue(DeviceInfo2.getAndroidId());
	}
	
	public void setAccountId(String accountId) {
		this.accountId.setValue(accountId);
	}
	
	public void setMacAddress(String macAddress) {
		this.macAddress.setValue(macAddress);
	}
	
	public void setPassWord(String passWord) {
		this.passWord.setValue(passWord);
	}
	
	public void setSessionType(String sessionType) {
		this.sessionType.setValue(sessionType);
	}
	
	public void setUserName(String userName) {
		this.userName.setValue(userName);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel parcel, int arg1) {
		// The sequence here is header, each tag field, the tags list, then the tailer. A reader
		// must follow the same order.
		parcel.writeParcelable(head, arg1);
		parcel.writeParcelable(userName, arg1);
		parcel.writeParcelable(passWord, arg1);
		parcel.writeParcelable(accountId, arg1);
		parcel.writeParcelable(sessionType, arg1);
		parcel.writeParcelable(macAddress, arg1);
		parcel.writeParcelable(androidId, arg1);
		parcel.writeTypedList(tags);
		parcel.writeParcelable(tailer, arg1);
		
	}
	
	public static final Parcelable.Creator<FixPositionReqTBean> CREATOR = new FixPositionReqCreator();
	

	private String accountNo;

	public void setAccountNo(String value) {
		this.accountNo = value;
	}

	private String clientCode;

	public void setClientCode(String value) {
		this.clientCode = value;
	}
}

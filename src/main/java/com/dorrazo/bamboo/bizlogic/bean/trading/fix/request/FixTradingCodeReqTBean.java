/*
 * Builds a request bean with five string body tags (clientCode, userName, passWord, channelId,
 * mac) and message type "12700". Each setter writes to a FixTag object shared with the tags list.
 * writeToParcel writes head, each field, the tags list and the tailer, in that order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixTradingCodeReqTBean extends FixBaseBean implements Parcelable {
	FixTag clientCode = new FixTag("10908", "String", false);
	// 交易商家代码
	FixTag userName = new FixTag("10001", "String", false);
	// 用户名
	FixTag passWord = new FixTag("10002", "String", false);
	// 密码
	FixTag channelId = new FixTag("10499", "String", false);
	// 渠道号
	FixTag mac = new FixTag("10359", "String", false);
	// 设备标识

	public FixTradingCodeReqTBean() {
		super();
		// Clearing drops the base constructor's tags, so only these five are in the list, in this
		// order.
		tags.clear();
		tags.add(clientCode);
		tags.add(userName);
		tags.add(passWord);
		tags.add(channelId);
		tags.add(mac);
		
		head.setMsgType("12700");
	}

	/**
	 * 交易商家代码
	 * */
	public final void setClientCode(String clientCode) {
		this.clientCode.setValue(clientCode);
	}
	
	/**
	 * 交易商家代码
	 * */
	public final String getClientCode() {
		return this.clientCode.getValue();
	}

	/**
	 * 用户名
	 * */
	public final void setUserName(String userName) {
		this.userName.setValue(userName);
	}

	/**
	 * 密码
	 * */
	public final void setPassWord(String passWord) {
		this.passWord.setValue(passWord);
	}

	/**
	 * 设备标识
	 * */
	public final void setMac(String mac) {
		this.mac.setValue(mac);
	}
	
	public static final Parcelable.Creator<FixTradingCodeReqTBean> CREATOR = new FixTradingCodeReqTBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		
		dest.writeParcelable(clientCode, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(passWord, flags);
		dest.writeParcelable(channelId, flags);
		dest.writeParcelable(mac, flags);
		
		// The five fields were just written one by one and tags holds those same objects, so each
		// appears twice. A reader must consume both copies before it reaches the tailer.
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}

}

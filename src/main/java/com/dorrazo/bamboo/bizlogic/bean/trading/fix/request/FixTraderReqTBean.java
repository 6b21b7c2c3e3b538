/*
 * Builds a request bean with ten string body tags and message type "11500" in the inherited head.
 * Each setter and getter works on a FixTag object that the tags list also holds, so a value set
 * here is the value the list carries. writeToParcel writes head, each field, the whole tags list
 * and the tailer, and anything reading this Parcel must take them in that same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class FixTraderReqTBean extends FixBaseBean implements Parcelable {
	FixTag clientCode = new FixTag("10908", "String", false);
	// 交易商家代码
	FixTag userName = new FixTag("10001", "String", false);
	// 用户名
	FixTag passWord = new FixTag("10002", "String", false);
	// 密码
	FixTag startDate = new FixTag("10049", "String", false);
	// 开始日期
	FixTag endDate = new FixTag("10050", "String", false);
	// 结束日期
	FixTag subAccount = new FixTag("10330", "String", false);
	// 从账户
	FixTag sessionId = new FixTag("10331", "String", false);
	// sessionid
	FixTag channelId = new FixTag("10499", "String", false);
	// 渠道号
	FixTag mac = new FixTag("10359", "String", false);
	// 设备标识
	FixTag lsId = new FixTag("10051", "String", false);

	public FixTraderReqTBean() {
		super();
		// Clearing removes whatever the base constructor put in tags. The adds then fix the list
		// order: clientCode, userName, passWord, startDate, endDate, subAccount, sessionId,
		// channelId, mac, lsId.
		tags.clear();
		tags.add(clientCode);
		tags.add(userName);
		tags.add(passWord);
		tags.add(startDate);
		tags.add(endDate);
		tags.add(subAccount);
		tags.add(sessionId);
		tags.add(channelId);
		tags.add(mac);
		tags.add(lsId);
		head.setMsgType("11500");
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
	 * 开始日期
	 * */
	public final void setStartDate(String startDate) {
		this.startDate.setValue(startDate);
	}

	/**
	 * 结束日期
	 * */
	public final void setEndDate(String endDate) {
		this.endDate.setValue(endDate);
	}

	/**
	 * 从账户
	 * */
	public final void setSubAccount(String subAccount) {
		this.subAccount.setValue(subAccount);
	}

	/**
	 * sessionid
	 * */
	public final void setSessionId(String sessionId) {
		this.sessionId.setValue(sessionId);
	}

	public final String getSessionId() {
		return sessionId.getValue();
	}

	/**
	 * 设备标识
	 * */
	public final void setMac(String mac) {
		this.mac.setValue(mac);
	}

	/**
	 * lsId
	 * */
	public final void setLsId(String lsId) {
		this.lsId.setValue(lsId);
	}

	public final String getLsId() {
		return this.lsId.getValue();
	}

	/**
	 * Android reads this static CREATOR field to rebuild the bean from a Parcel, and its reads
	 * have to follow the order of writeToParcel.
	 */
	public static final Parcelable.Creator<FixTraderReqTBean> CREATOR = new FixTraderReqTBeanCreator();

	@Override
	public int describeContents() {
		// 0 marks that the parcel holds no special objects such as file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		
		dest.writeParcelable(clientCode, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(passWord, flags);
		dest.writeParcelable(startDate, flags);
		dest.writeParcelable(endDate, flags);
		dest.writeParcelable(subAccount, flags);
		dest.writeParcelable(sessionId, flags);
		dest.writeParcelable(channelId, flags);
		dest.writeParcelable(mac, flags);
		dest.writeParcelable(lsId, flags);
		
		// tags holds the same ten objects written just above, so each tag value appears twice in
		// the parcel: first on its own, then inside the typed list before the tailer.
		dest.writeTypedList(tags);
		dest.writeParcelable(tailer, flags);
	}

}

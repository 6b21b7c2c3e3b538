/*
 * Builds a warning mail request as a FIX message with fourteen body tags. The constructor places
 * them in the inherited tags list in declaration order, sets the head's message type and seeds the
 * device fields. Callers fill in the rest through setters, several of which are second names for
 * the same tag. saveReqIdentify registers the request in a shared pending-request cache keyed by
 * its request identifier, so the identifier must be set before that call. writeToParcel emits the
 * head and the fourteen tags only.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.advanced.trading.MarketStatusCache;

public class WarningEmailReqTBean extends FixMessage implements Parcelable{
	/**
	 * reqIdentify below uses the same tag number as the transfer request's requestId, and userName
	 * and clientId share their numbers with that request's customer name and client code tags.
	 */
	FixTag userName = new FixTag("10001", "String", false);// 用户登录名
	FixTag clientId = new FixTag("10002", "String", false);// 客户编码
	FixTag msgType = new FixTag("13459", "String", false);//消息类型
	FixTag devTokens = new FixTag("13429", "String", false);// 设备号
	FixTag mac = new FixTag("10359", "String", false);// mac地址
	FixTag mailName = new FixTag("13457", "String", false);//邮箱名
	FixTag isSendMail = new FixTag("13458", "String", false);// 是否发送邮件
	FixTag reqIdentify = new FixTag("10908", "String", false);// 请求唯一标识
	FixTag androidId = new FixTag("10552", "String", false);// androidId
	FixTag customType = new FixTag("25063", "String", false);// 客户类别
	FixTag terminalType = new FixTag("10500", "String", false);//终端类别
	FixTag manufacturer = new FixTag("13733", "String", false);//手机厂商
	FixTag phoneType = new FixTag("13732", "String", false);// 手机类型
	FixTag addTime = new FixTag("13460", "String", false);//接收消息时间
	
	/**
	 * Used by the framework to unparcel; its reads must match the fifteen values written by
	 * writeToParcel, in order.
	 */
	public static final Creator<WarningEmailReqTBean> CREATOR = new WarningEmailReqTBeanCreator();
	
	public WarningEmailReqTBean(){
		// Clearing first leaves the list with exactly these fourteen objects in this order,
		// whatever the superclass may have added.
		this.tags.clear();
		this.tags.add(userName);
		this.tags.add(clientId);
		this.tags.add(msgType);
		this.tags.add(devTokens);
		this.tags.add(mac);
		this.tags.add(mailName);
		this.tags.add(isSendMail);
		this.tags.add(reqIdentify);
		this.tags.add(androidId);
		this.tags.add(customType);
		this.tags.add(terminalType);
		this.tags.add(manufacturer);
		this.tags.add(phoneType);
		this.tags.add(addTime);
		// This is the head's message type code. The separate msgType tag is a body field with its
		// own value, set through setMsgType or setMessageType.
		this.head.setMsgType("18231");
		//各种静态的信息设置  
		this.androidId.setValue(DeviceInfo2.getAndroidId());
		// The terminal type is a constant fixed at construction; like the Android ID above it, it
		// can be overwritten later through the tag's value.
		this.terminalType.setValue("201");
		this.customType.setValue("" + ServerIpSelector.pendingCount);
	}

	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// The calls nest, so the innermost runs first. Starting from a builder seeded with
		// "userName,", fields are handled outward in the order userName, msgType, devTokens, mac,
		// mailName, isSendMail, reqIdentify, androidId, customType, terminalType, manufacturer and
		// phoneType, and addTime is appended directly. The outcome is then appended to buffer,
		// which is also passed to each call.
		return buffer.append(AppUtils.appendToBuffers(AppUtils.appendToBuffers(AppUtils.appendToBuffers(
				AppUtils.appendToBuffers(AppUtils.appendToBuffers(AppUtils.appendToBuffers(
				AppUtils.appendToBuffers(AppUtils.appendToBuffers(AppUtils.appendToBuffers(
				AppUtils.appendToBuffers(AppUtils.appendToBuffers(AppUtils.appendToBuffers(
				AppUtils.newStringBuilder("userName,"), userName, "|", buffer, "msgType,"),
				msgType, "|", buffer, "devTokens,"), devTokens, "|", buffer, "mac,"),
				mac, "|", buffer, "mailName,"), mailName, "|", buffer, "isSendMail,"),
				isSendMail, "|", buffer, "reqIdentify,"), reqIdentify, "|", buffer, "androidID,"),
				androidId, "|", buffer, "customType,"), customType, "|", buffer, "terminalType,"),
				terminalType, "|", buffer, "manufacturer,"), manufacturer, "|", buffer, "phoneType,"),
				phoneType, "|", buffer, "addTime,").append(addTime).toString()).toString();
	}

	public void writeToParcel(Parcel dest, int flags) {
		// Writes the head and then the fourteen tags in declaration order. Neither the tags list
		// nor the tailer is written, so the creator must read exactly these fifteen values.
		dest.writeParcelable(this.head, flags);
		dest.writeParcelable(this.userName, flags);
		dest.writeParcelable(this.clientId, flags);
		dest.writeParcelable(this.msgType, flags);
		dest.writeParcelable(this.devTokens, flags);
		dest.writeParcelable(this.mac, flags);
		dest.writeParcelable(this.mailName, flags);
		dest.writeParcelable(this.isSendMail, flags);
		dest.writeParcelable(this.reqIdentify, flags);
		dest.writeParcelable(this.androidId, flags);
		dest.writeParcelable(this.customType, flags);
		dest.writeParcelable(this.terminalType, flags);
		dest.writeParcelable(this.manufacturer, flags);
		dest.writeParcelable(this.phoneType, flags);
		dest.writeParcelable(this.addTime, flags);
	}


	public void setAddTime(String addTime) {
		this.addTime.setValue(addTime);
	}
	
	/**
	 * Replaces the Android ID that the constructor read from DeviceInfo2.
	 */
	public void setAndroidId(String androidId) {
		this.androidId.setValue(androidId);
	}
	
	public void setDevTokens(String devTokens) {
		this.devTokens.setValue(devTokens);
	}
	
	public void setIsSendMail(String isSendMail) {
		this.isSendMail.setValue(isSendMail);
	}
	
	public void setMac(String mac) {
		this.mac.setValue(mac);
	}
	
	public void setMailName(String mailName) {
		this.mailName.setValue(mailName);
	}
	
	public void setManufacturer(String manufacturer) {
		this.manufacturer.setValue(manufacturer);
	}
	
	public void setMsgType(String msgType) {
		this.msgType.setValue(msgType);
	}
	
	public void setClientId(String clientId) {
		this.clientId.setValue(clientId);
	}
	
	public void setPhoneType(String phoneType) {
		this.phoneType.setValue(phoneType);
	}
	
	public void setReqIdentify(String reqIdentify) {
		this.reqIdentify.setValue(reqIdentify);
	}
	
	public void setUserName(String userName) {
		this.userName.setValue(userName);
	}	
	
	/**
	 * 按请求标识缓存本请求，应答到达时据此找回（与转账查询请求同一缓存）
	 */
	public void saveReqIdentify() {
		// The key is read when this runs, so call setReqIdentify first. Changing the identifier
		// afterwards does not move the cached entry, and the cache holds this same object, so
		// later setter calls are visible through it.
		MarketStatusCache.pendingRequests.put(getReqIdentify(), this);
	}

	public String getReqIdentify() {
		return this.reqIdentify.getValue();
	}

	public void setAccountNo(String value) {
		this.clientId.setValue(value);
	}

	public void setClientCode(String value) {
		this.mac.setValue(value);
	}

	/**
	 * Second name for setMsgType; both write the body msgType tag, not the head's message type.
	 */
	public void setMessageType(String value) {
		this.msgType.setValue(value);
	}

	/**
	 * Writes the phoneType tag, the same as setPhoneType.
	 */
	public void setModel(String value) {
		this.phoneType.setValue(value);
	}

	/**
	 * Writes the same tag as setIsSendMail.
	 */
	public void setSendMail(String value) {
		this.isSendMail.setValue(value);
	}

	/**
	 * Writes the addTime tag, the same as setAddTime.
	 */
	public void setTimestamp(String value) {
		this.addTime.setValue(value);
	}
}

/*
 * Holds the response for a warning-email request as thirteen FixTag fields, each with a fixed tag
 * number and typed as String. The constructor puts these tags into the inherited tags list in a
 * set order and then calls buildIndex. The class serialises the head and the thirteen tags to a
 * Parcel. It also offers a pipe-separated toString and getters for four of the values.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class WarningEmailResTBean extends FixMessage implements Parcelable {
	@Override
	public int describeContents() {
		return 0;
	}
	
	/**
	 * The creator the Android framework looks up by the static name CREATOR when unparcelling this
	 * class.
	 */
	public static final Parcelable.Creator<WarningEmailResTBean> CREATOR = new WarningEmailResCreator();
	
	// 用户名
	FixTag userName = new FixTag("10001", "String", false);
	// 响应结果
	FixTag result = new FixTag("10901", "String", false);
	// 返回码
	FixTag backCode = new FixTag("10902", "String", false);
	// 错误信息
	FixTag message = new FixTag("10903", "String", false);
	// 消息类型
	FixTag msgType = new FixTag("13459", "String", false);
	// 设备deviceToken
	FixTag devTokens = new FixTag("13429", "String", false);
	/**
	 * Tag numbers 10359, 13457 and 13458 carry the mac, mailName and isSendMail values.
	 */
	FixTag mac = new FixTag("10359", "String", false);
	FixTag mailName = new FixTag("13457", "String", false);
	FixTag isSendMail = new FixTag("13458", "String", false);
	// 请求唯一标识
	FixTag reqIdentify = new FixTag("10908", "String", false);
	//处理时间
	FixTag addTime = new FixTag("13460", "String", false);
	//androidID
	FixTag androidID = new FixTag("10552", "String", false);
	//云预警标致
	FixTag isHasCloudWarning = new FixTag("13423", "String", false);
	
	public WarningEmailResTBean() {
		// The list is cleared first so it ends up holding exactly these thirteen tags in this
		// order, with no duplicates.
		tags.clear();
		
		tags.add(userName);
		tags.add(result);
		tags.add(backCode);
		tags.add(message);
		tags.add(msgType);
		tags.add(devTokens);
		tags.add(mac);
		tags.add(mailName);
		tags.add(isSendMail);
		tags.add(reqIdentify);
		tags.add(addTime);
		tags.add(androidID);
		tags.add(isHasCloudWarning);
		// buildIndex is called last, once tags holds all thirteen entries.
		buildIndex();
	}

	@Override
	public String toString() {
		// Joins each field as "name,tag" with "|" between fields. String concatenation uses each
		// FixTag's toString. There is no trailing separator.
		StringBuffer sb = new StringBuffer();

		sb.append("userName," + userName).append("|");
		sb.append("result," + result).append("|");
		sb.append("backCode," + backCode).append("|");
		sb.append("message," + message).append("|");
		sb.append("msgType," + msgType).append("|");
		sb.append("devTokens," + devTokens).append("|");
		sb.append("mac," + mac).append("|");
		sb.append("mailName," + mailName).append("|");
		sb.append("isSendMail," + isSendMail).append("|");
		sb.append("reqIdentify," + reqIdentify).append("|");
		sb.append("addTime," + addTime).append("|");
		sb.append("androidID," + androidID).append("|");
		sb.append("isHasCloudWarning," + isHasCloudWarning);
		
		return sb.toString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes the head and then the thirteen tags in the same order as the tags list. Any
		// reader must consume them in this order. The tags list itself and the tailer are not
		// written here.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(result, flags);
		dest.writeParcelable(backCode, flags);
		dest.writeParcelable(message, flags);
		dest.writeParcelable(msgType, flags);
		dest.writeParcelable(devTokens, flags);
		dest.writeParcelable(mac, flags);
		dest.writeParcelable(mailName, flags);
		dest.writeParcelable(isSendMail, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(addTime, flags);
		dest.writeParcelable(androidID, flags);
		dest.writeParcelable(isHasCloudWarning, flags);
	}
	/**
	 * Each getter returns the current value of its FixTag, as set on that tag.
	 */
	public String getAddTime() {
		return addTime.getValue();
	}
	public String getMsgType() {
		return msgType.getValue();
	}
	public String getResult() {
		return result.getValue();
	}
	public String getUserName() {
		return userName.getValue();
	}
	
}

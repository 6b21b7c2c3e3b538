package com.dorrazo.advanced.communication.trade.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.draw.util.common.AppUtils;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

public class OptionSearchLockReqTBean extends FixMessage implements Parcelable {

	FixTag userName = new FixTag("10001", "String", false);

	FixTag passWord = new FixTag("10002", "String", false);

	FixTag exchangeNo = new FixTag("10030", "String", false);	//合约号

	FixTag shFlag = new FixTag("10035", "String", false); //交易平台

	FixTag startDate = new FixTag("10036", "String", false); //开始日期

	FixTag endDate = new FixTag("10049", "String", false); //截止日期

	FixTag sysOrderNo = new FixTag("10050", "String", false); //系统订单号

	FixTag szTraderNo = new FixTag("10062", "String", false);

	FixTag mac = new FixTag("10085", "String", false); //MAC地址

	FixTag reqIdentify = new FixTag("10359", "String", false); //具柄

	FixTag ipAddress = new FixTag("10908", "String", false); //IP地址

	/**
	 * androidId holds tag 10499 and the constructor leaves it unset; the value from DeviceInfo2
	 * goes into androidID (10552).
	 */
	FixTag androidId = new FixTag("10499", "String", false); //手机唯一标识
	
	FixTag androidID = new FixTag("10552", "String", false); //手机唯一标识

	public OptionSearchLockReqTBean() {
		// clear leaves only these thirteen tags, in declaration order.
		tags.clear();
		tags.add(userName);
		tags.add(passWord);
		tags.add(exchangeNo);
		tags.add(shFlag);
		tags.add(startDate);
		tags.add(endDate);
		tags.add(sysOrderNo);
		tags.add(szTraderNo);
		tags.add(mac);

		tags.add(reqIdentify);
		tags.add(ipAddress);
		tags.add(androidId);
		tags.add(androidID);

		head.setMsgType("19119");
		androidID.setValue(DeviceInfo2.getAndroidId());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeParcelable(head, flags);
		dest.writeParcelable(userName, flags);
		dest.writeParcelable(passWord, flags);
		dest.writeParcelable(exchangeNo, flags);
		dest.writeParcelable(shFlag, flags);
		dest.writeParcelable(startDate, flags);
		dest.writeParcelable(endDate, flags);
		dest.writeParcelable(sysOrderNo, flags);
		dest.writeParcelable(szTraderNo, flags);
		dest.writeParcelable(mac, flags);
		dest.writeParcelable(reqIdentify, flags);
		dest.writeParcelable(ipAddress, flags);
		dest.writeParcelable(androidId, flags);
		dest.writeParcelable(androidID, flags);
		// No tags list is written, so each tag appears once before the tailer.
		dest.writeParcelable(tailer, flags);
	}

	public static final Creator<OptionSearchLockReqTBean> CREATOR = new OptionSearchLockReqTBeanCreator();

	
	//"用户密码"
	public void setPassWord(String passWord) {

		this.passWord.setValue(passWord);
	}

	//"ip地址"
	public void setIpAddress(String ipAddress)
	{

		this.ipAddress.setValue(ipAddress);
	}
	
	//"用户名"
	public void setUserName(String userName)
	{

		this.userName.setValue(userName);
	}

	@Override
	public String toString() {

		// Covers all thirteen tags in the same order as writeToParcel, with literal label text.
		StringBuilder sb = AppUtils.newBuilder("OptionSearchLockReqTBean{userName=");
		AppUtils.appendTagValue(userName, sb, ", passWord=");
		AppUtils.appendTagValue(passWord, sb, ", exhangeNo=");
		AppUtils.appendTagValue(exchangeNo, sb, ", shFlag=");
		AppUtils.appendTagValue(shFlag, sb, ", startDate=");
		AppUtils.appendTagValue(startDate, sb, ", endDate=");
		AppUtils.appendTagValue(endDate, sb, ", sysOrderNo=");
		AppUtils.appendTagValue(sysOrderNo, sb, ", szTraderNo=");
		AppUtils.appendTagValue(szTraderNo, sb, ", mac=");
		AppUtils.appendTagValue(mac, sb, ", reqIdentify=");
		AppUtils.appendTagValue(reqIdentify, sb, ", ipAddress=");
		AppUtils.appendTagValue(ipAddress, sb, ", androidId=");
		AppUtils.appendTagValue(androidId, sb, ", androidID=");
		sb.append(androidID.getValue());
		sb.append('}');
		return sb.toString();
	}

	/**
	 * Writes passWord (10002), shared with setPassWord; the later call decides the value.
	 */
	public void setAccountNo(String value) {
		this.passWord.setValue(value);
	}
}

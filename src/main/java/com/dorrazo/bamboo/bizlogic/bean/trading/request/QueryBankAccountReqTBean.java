/*
 * Parcelable request for querying bank accounts, carrying user name, password, MAC address and
 * request id. The constructor sets the frame head, setters fill the fields, and writeToParcel
 * writes the header ints and then the four strings.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

/**
 * 查询银行账户请求实体
 */
public class QueryBankAccountReqTBean extends BaseBean implements Parcelable {
	/** 用户名*/
	String userName;
	/** 密码*/
	String passWord;
	/** mac地址*/
	String macAddress;
	/** 请求唯一标识*/
	String reqIdentify;

	public QueryBankAccountReqTBean() {
		frameHead = new FrameHead(0x3053, 0xbf, 0x74);
	}

	public String toString() {
		// The password field is never read here; a fixed run of asterisks stands in its place.
		return "userName: " + userName + "  passWord: ******" + "\n" + "mac: " + macAddress
				+ "  reqIdetify: " + reqIdentify;
	}

	/**
	 * 获取用户名
	 */
	public final String getUserName() {
		return userName;
	}

	/**
	 * 设置用户名
	 */
	public final void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * 获取密码
	 */
	public final String getPassWord() {
		return passWord;
	}

	/**
	 * 设置密码
	 */
	public final void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	/**
	 * 获取MAC地址
	 */
	public final String getMacAddress() {
		return macAddress;
	}

	/**
	 * 设置MAC地址
	 */
	public final void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	/**
	 * 获取请求唯一标识
	 */
	public final String getReqIdentify() {
		return reqIdentify;
	}

	/**
	 * 设置请求唯一标识
	 */
	public final void setReqIdentify(String reqIdentify) {
		this.reqIdentify = reqIdentify;
	}

	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<QueryBankAccountReqTBean> CREATE = new QueryBankAccountReqTBeanCreator();

	/**
	 * CREATOR and CREATE refer to the same Creator instance, and Android looks up only the field
	 * named CREATOR.
	 */
	public static final Parcelable.Creator<QueryBankAccountReqTBean> CREATOR = CREATE;

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getFirstField());
		dest.writeInt(frameHead.getSecondField());
		dest.writeInt(frameHead.getThirdField());
		dest.writeInt(frameHead.getFourthField());
		dest.writeInt(frameHead.getFifthField());
		dest.writeString(userName);
		// Unlike toString, the parcel carries the password value itself, written second after the
		// user name.
		dest.writeString(passWord);
		dest.writeString(macAddress);
		dest.writeString(reqIdentify);
	}

}

/*
 * Parcelable login request exposed only through synchronized getters. No method in the class
 * assigns a field, so values come from code in this package or, for reqToken, from a subclass.
 * writeToParcel writes the five frame-head ints followed by all twelve fields, ending with
 * reqToken.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 登录到相同地址的请求实体
 */
public class LoginToSameAddressReqTBean extends BaseBean implements Parcelable {
	/** 用户名 */
	String userName;
	/** 密码 */
	String password;
	/** MAC地址 */
	String macAddress;
	/** 接口类型 */
	int interfaceType;
	/** 物理机地址 */
	String physicalAddress;
	/** 请求唯一标识 */
	String requestId;
	/** CTP登录验证码 */
	String ctpVerifyCode;
	/** 加密类型 */
	int encryptMode;
	/** 手机的系统类型 */
	int mobileSystemType;
	/** 代理IP */
	String proxyIp;
	/** 代理端口 */
	int proxyPort;
	/** 请求标识 */
	protected String reqToken;

	/**
	 * Sets neither frameHead nor any field, so writeToParcel needs frameHead to be non-null by the
	 * time it runs.
	 */
	public LoginToSameAddressReqTBean() {
	}

	/**
	 * 获取用户名
	 */
	public final synchronized String getUserName() {
		return userName;
	}

	/**
	 * 获取密码
	 */
	public final synchronized String getPassword() {
		return password;
	}

	/**
	 * 获取MAC地址
	 */
	public final synchronized String getMacAddress() {
		return macAddress;
	}

	/**
	 * 获取接口类型
	 */
	public final synchronized int getInterfaceType() {
		return interfaceType;
	}

	/**
	 * 获取物理机地址
	 */
	public final synchronized String getPhysicalAddress() {
		return physicalAddress;
	}

	/**
	 * 获取请求唯一标识
	 */
	public final synchronized String getRequestId() {
		return requestId;
	}

	/**
	 * 获取加密类型
	 */
	public final synchronized int getEncryptMode() {
		return encryptMode;
	}

	/**
	 * 获取手机的系统类型
	 */
	public final synchronized int getMobileSystemType() {
		return mobileSystemType;
	}

	/**
	 * 获取代理IP
	 */
	public final synchronized String getProxyIp() {
		return proxyIp;
	}

	/**
	 * 获取代理端口
	 */
	public final synchronized int getProxyPort() {
		return proxyPort;
	}

	/**
	 * 获取请求标识
	 */
	public final synchronized String getReqToken() {
		return reqToken;
	}

	public int describeContents() {
		return 0;
	}

	public static Parcelable.Creator<LoginToSameAddressReqTBean> parcelCreator = new LoginToSameAddressReqTBeanCreator();

	/**
	 * CREATOR takes the value parcelCreator holds at class initialization. Because parcelCreator
	 * is not final, reassigning it later leaves CREATOR unchanged, and CREATOR is the field
	 * Android reads.
	 */
	public static final Parcelable.Creator<LoginToSameAddressReqTBean> CREATOR = parcelCreator;

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getFirstField());
		dest.writeInt(frameHead.getSecondField());
		dest.writeInt(frameHead.getThirdField());
		dest.writeInt(frameHead.getFourthField());
		dest.writeInt(frameHead.getFifthField());
		dest.writeString(userName);
		dest.writeString(password);
		dest.writeString(macAddress);
		// interfaceType is an int here, unlike the String in LoginReqTBean, so it is written with
		// writeInt and a reader must use readInt at this position.
		dest.writeInt(interfaceType);
		dest.writeString(physicalAddress);
		dest.writeString(requestId);
		dest.writeString(ctpVerifyCode);
		dest.writeInt(encryptMode);
		dest.writeInt(mobileSystemType);
		dest.writeString(proxyIp);
		dest.writeInt(proxyPort);
		dest.writeString(reqToken);
	}
}

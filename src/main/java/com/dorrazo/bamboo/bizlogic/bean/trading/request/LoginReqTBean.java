/*
 * Builds the trading login request that is sent as a Parcel. The three-argument constructor sets
 * the frame head and credentials, and the setters and the enable/mark methods fill optional
 * values. writeToParcel emits the frame head, then the inherited loginToken, then every own field
 * in declaration order. Fields without setters, such as userName or password, get values only
 * through the constructor or from code in this package.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

/**
 * 登陆交易请求实体
 */
public class LoginReqTBean extends BaseLoginReqTBean {
	/** 用户名 */
	String userName;
	/** 密码 */
	String password;
	/** 接口类型 */
	String interfaceType;
	/** 心跳间隔时间 */
	int heartbeatTime;
	/** 物理机地址 */
	String physicalAddress;
	/** 请求唯一标识 */
	String requestId;
	/** CTP登录验证码 */
	String ctpVerifyCode;
	/** 加密模式 */
	int encryptMode;
	/** 用于标识是否是普通登陆 */
	int normalLoginFlag;
	/** 手机的系统类型 */
	int mobileSystemType;
	/** 代理IP */
	String proxyIp = "";
	/** 代理端口 */
	int proxyPort;

	public LoginReqTBean() {

	}

	public LoginReqTBean(String userName, String password, String interfaceType) {
		// Only this constructor assigns frameHead; the no-argument constructor leaves every field
		// at its default.
		frameHead = new FrameHead(0x3011, 0xbf, 0x9e);
		this.userName = userName;
		this.password = password;
		this.interfaceType = interfaceType;
	}

	public String toString() {
		return "用户名: " + userName + "  密码: " + password + "\n" + "接口类型" + interfaceType
				+ "  心跳时间: " + heartbeatTime + "\n" + "物理地址: " + physicalAddress
				+ "  请求唯一标识: " + requestId + "\n" + "CTP登录前验证码: " + ctpVerifyCode
				+ "  加密模式: " + encryptMode + "\n" + "标识是否是普通登录：" + normalLoginFlag
				+ "  手机的系统类型: " + mobileSystemType + "\n" + "代理网关IP地址：" + proxyIp
				+ "  代理网关端口: " + proxyPort;
	}

	/**
	 * 获取用户名
	 */
	public final String getUserName() {
		return userName;
	}

	/**
	 * 获取密码
	 */
	public final String getPassword() {
		return password;
	}

	/**
	 * 获取接口类型
	 */
	public final String getInterfaceType() {
		return interfaceType;
	}

	/**
	 * 获取心跳间隔时间
	 */
	public final int getHeartbeatTime() {
		return heartbeatTime;
	}

	/**
	 * 设置心跳间隔时间
	 */
	public final void setHeartbeatTime(int heartbeatTime) {
		this.heartbeatTime = heartbeatTime;
	}

	/**
	 * 获取物理机地址
	 */
	public final String getPhysicalAddress() {
		return physicalAddress;
	}

	/**
	 * 设置物理机地址
	 */
	public final void setPhysicalAddress(String physicalAddress) {
		this.physicalAddress = physicalAddress;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Android finds this field by name to recreate the bean; the Creator must read values in the
	 * same order as writeToParcel.
	 */
	public static final Parcelable.Creator<LoginReqTBean> CREATOR = new LoginReqTBeanCreator();

	/**
	 * 获取请求唯一标识
	 */
	public final String getRequestId() {
		return requestId;
	}

	/**
	 * 设置请求唯一标识
	 */
	public final void setRequestId(String requestId) {
		this.requestId = requestId;
	}

	/**
	 * 获取CTP登录验证码
	 */
	public final String getCtpVerifyCode() {
		return ctpVerifyCode;
	}

	/**
	 * 设置CTP登录验证码
	 */
	public final void setCtpVerifyCode(String ctpVerifyCode) {
		this.ctpVerifyCode = ctpVerifyCode;
	}

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getFirstField());
		dest.writeInt(frameHead.getSecondField());
		dest.writeInt(frameHead.getThirdField());
		dest.writeInt(frameHead.getFourthField());
		dest.writeInt(frameHead.getFifthField());
		// loginToken comes from BaseLoginReqTBean and is written before this class's own fields,
		// so a reader must take it sixth, right after the five frame-head ints.
		dest.writeString(loginToken);
		dest.writeString(userName);
		dest.writeString(password);
		dest.writeString(interfaceType);
		dest.writeInt(heartbeatTime);
		dest.writeString(physicalAddress);
		dest.writeString(requestId);
		dest.writeString(ctpVerifyCode);
		dest.writeInt(encryptMode);
		dest.writeInt(normalLoginFlag);
		dest.writeInt(mobileSystemType);
		// proxyIp starts as an empty string, so an unset proxy goes out as "" while other unset
		// strings are written as null; proxyPort follows as 0 unless it was set.
		dest.writeString(proxyIp);
		dest.writeInt(proxyPort);
	}

	/**
	 * 获取加密模式
	 */
	public final int getEncryptMode() {
		return encryptMode;
	}

	/**
	 * 将加密模式设为1
	 */
	public final void enableEncryptMode() {
		// encryptMode has no setter, and this is the only method here that changes it, moving it
		// from the default 0 to 1.
		this.encryptMode = 1;
	}

	/**
	 * 获取手机的系统类型
	 */
	public final int getMobileSystemType() {
		return mobileSystemType;
	}

	/**
	 * 将手机的系统类型设为1
	 */
	public final void markAsMobileLogin() {
		// Likewise, this is the only method here that changes mobileSystemType, setting it from 0
		// to 1.
		this.mobileSystemType = 1;
	}

	/**
	 * 用于标识是否是普通登陆
	 */
	public final synchronized int getNormalLoginFlag() {
		// The normal-login flag and proxy accessors lock on the instance, while the other
		// accessors in this class do not.
		return normalLoginFlag;
	}

	/**
	 * 设置是否是普通登陆
	 */
	public final synchronized void setNormalLoginFlag(int normalLoginFlag) {
		this.normalLoginFlag = normalLoginFlag;
	}

	/**
	 * 获取代理IP
	 */
	public final synchronized String getProxyIp() {
		return proxyIp;
	}

	/**
	 * 设置代理IP
	 */
	public final synchronized void setProxyIp(String proxyIp) {
		this.proxyIp = proxyIp;
	}

	/**
	 * 获取代理端口
	 */
	public final synchronized int getProxyPort() {
		return proxyPort;
	}

	/**
	 * 设置代理端口
	 */
	public final synchronized void setProxyPort(int proxyPort) {
		this.proxyPort = proxyPort;
	}
}

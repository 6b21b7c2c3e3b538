/*
 * Builds the login request of message type "10100" with 36 FixTags. The constructor creates the
 * tags, puts them into the inherited tags list and sets several values from fixed strings. It
 * fills others from global state read once at construction: ServerIpSelector.pendingCount,
 * OptionManager.loginUser when AppConstants.debugEnabled is set, the Android id, Build version
 * data and agreement entries in ServerIpSelector.loginPrefs. Callers fill the rest through
 * setters, and several pairs of differently named setters write the same tag, so the last call
 * wins. clearExtendedInfo blanks the host and trailing login tags before they are set again.
 */
package com.dorrazo.advanced.communication.trade.request;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import app.market.option.OptionManager;
import app.serverip.ServerIpSelector;
import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.trade.base.FixMessage;
import com.dorrazo.advanced.communication.trade.base.FixTag;

/** 登入请求消息*/
public class FixLoginReqTBean extends FixMessage implements Parcelable {
	
    FixTag sessionKey;
	FixTag accountId;
	FixTag clientId;
	FixTag heartbeatInterval;
	FixTag requestTime;
	FixTag tokenType;
	FixTag channelCode;
	FixTag branchCode;
	FixTag loginMode;
	FixTag macAddress;
	FixTag serialNumber;
	FixTag terminalType;
	FixTag encryptFlag;
	FixTag protocolVersion;
	FixTag serverAddress;
	FixTag riskFlag;
	FixTag agreeFlag;
	FixTag terminalIp;
	FixTag deviceModel;
	FixTag osVersion;
	FixTag appVersion;
	FixTag deviceInfo;
	FixTag deviceName;
	FixTag hostName;
	FixTag hostPort;
	FixTag languageCode;
	FixTag keyCode;
	FixTag uuid;
	FixTag loginType;
	FixTag deviceType;
	FixTag extraInfo;
	FixTag timestamp;
	FixTag osRelease; // 操作系统版本号
	FixTag sdkLevel;  // 操作系统SDK
	FixTag agreementVersion;	// 协议版本
	FixTag agreementTime;	// 同意协议时间
	
	public FixLoginReqTBean () {
		
	    // Each FixTag gets a tag number and a type string. Only heartbeatInterval and
	    // protocolVersion are typed "int"; the rest are "String".
	    sessionKey = new FixTag("10908", "String", false);
	    accountId = new FixTag("10001", "String", false);
	    clientId = new FixTag("10002", "String", false);
	    heartbeatInterval = new FixTag("108", "int", false);
	    requestTime = new FixTag("10359", "String", false);
	    tokenType = new FixTag("10905", "String", false);
	    channelCode = new FixTag("10461", "String", false);
	    branchCode = new FixTag("10550", "String", false);
	    loginMode = new FixTag("10500", "String", false);
	    macAddress = new FixTag("11366", "String", false);
	    serialNumber = new FixTag("11002", "String", false);
	    terminalType = new FixTag("10525", "String", false);
	    encryptFlag = new FixTag("10291", "String", false);
	    protocolVersion = new FixTag("25063", "int", false);
	    serverAddress = new FixTag("10315", "String", false);
	    riskFlag = new FixTag("16105", "String", false);
	    agreeFlag = new FixTag("13473", "String", false);
	    terminalIp = new FixTag("10154", "String", false);
	    deviceModel = new FixTag("13688", "String", false);
	    osVersion = new FixTag("13690", "String", false);
	    appVersion = new FixTag("13702", "String", false);
	    deviceInfo = new FixTag("10914", "String", false);
	    deviceName = new FixTag("10626", "String", false);
	    hostName = new FixTag("13715", "String", false);
	    hostPort = new FixTag("13717", "String", false);
	    languageCode = new FixTag("13718", "String", false);
	    keyCode = new FixTag("13722", "String", false);
	    uuid = new FixTag("13724", "String", false);
	    loginType = new FixTag("13720", "String", false);
	    deviceType = new FixTag("13721", "String", false);
	    extraInfo = new FixTag("13736", "String", false);
	    timestamp = new FixTag("10552", "String", false);
	    osRelease = new FixTag("10554", "String", false);
	    sdkLevel = new FixTag("10555", "String", false);
	    agreementVersion = new FixTag("13578", "String", false);
	    agreementTime = new FixTag("13495", "String", false);
        // The list order matches the field declarations except extraInfo, which goes after
        // sdkLevel here but before timestamp in writeToParcel's field section. Reordering either
        // one changes the parcel layout.
        tags.clear();
		tags.add(sessionKey);
		tags.add(accountId);
		tags.add(clientId);
		tags.add(heartbeatInterval);
		tags.add(requestTime);
		tags.add(tokenType);
		tags.add(channelCode);
		tags.add(branchCode);
		tags.add(loginMode);
		tags.add(macAddress);
		tags.add(serialNumber);
		tags.add(terminalType);
		tags.add(encryptFlag);
		tags.add(protocolVersion);
		tags.add(serverAddress);
		tags.add(riskFlag);
		tags.add(agreeFlag);
		tags.add(terminalIp);
		tags.add(deviceModel);
		tags.add(osVersion);
		tags.add(appVersion);
		tags.add(deviceInfo);
		tags.add(deviceName);
		tags.add(hostName);
		tags.add(hostPort);
		tags.add(languageCode);
		tags.add(keyCode);
		tags.add(uuid);
		tags.add(loginType);
		tags.add(deviceType);
		tags.add(timestamp);
		tags.add(osRelease);
		tags.add(sdkLevel);
		tags.add(extraInfo);
		tags.add(agreementVersion);
		tags.add(agreementTime);
		head.setMsgType("10100");
		// Fixed defaults. loginMode can be overwritten through setLoginMode, but encryptFlag,
		// serverAddress and agreeFlag have no setter in this class.
		loginMode.setValue("201");
		encryptFlag.setValue("1");
		// String concatenation turns the counter into text, for example a pendingCount of 3 gives
		// "3". The value is taken once, so later changes to the counter don't reach this instance.
		protocolVersion.setValue("" + ServerIpSelector.pendingCount);
		serverAddress.setValue("203.0.113.150");
		agreeFlag.setValue("1");
		// Without the debug flag, deviceInfo stays at its initial FixTag value until setDeviceInfo
		// is called.
		if (AppConstants.debugEnabled) {
			deviceInfo.setValue(OptionManager.loginUser);
		}
		// Tag 10552 receives the Android id here, the same tag number the other request beans fill
		// this way.
		timestamp.setValue(DeviceInfo2.getAndroidId());
		osRelease.setValue(Build.VERSION.RELEASE);
		sdkLevel.setValue(String.valueOf(Build.VERSION.SDK_INT));
		// If the prefs object is null, both agreement tags keep their initial values. If it exists
		// but a key is missing, getString's default puts "" in the tag.
		SharedPreferences loginPrefs = ServerIpSelector.loginPrefs;
		if (loginPrefs != null) {
			agreementVersion.setValue(loginPrefs.getString("agreement_Risk_Version", ""));
			agreementTime.setValue(ServerIpSelector.loginPrefs.getString("agreement_Risk_Time", ""));
		}
	}
	
	public static final Parcelable.Creator<FixLoginReqTBean> CREATOR
    	= new FixLoginReqTBeanCreator();

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field section first, in declaration order, then the full tags list, then tailer. A
		// reader has to follow this exact order.
		dest.writeParcelable(head, flags);
		dest.writeParcelable(sessionKey, flags);
		dest.writeParcelable(accountId, flags);
		dest.writeParcelable(clientId, flags);
		dest.writeParcelable(heartbeatInterval, flags);
		dest.writeParcelable(requestTime, flags);
		dest.writeParcelable(tokenType, flags);
		dest.writeParcelable(channelCode, flags);
		dest.writeParcelable(branchCode, flags);
		dest.writeParcelable(loginMode, flags);
		dest.writeParcelable(macAddress, flags);
		dest.writeParcelable(serialNumber, flags);
		dest.writeParcelable(terminalType, flags);
		dest.writeParcelable(encryptFlag, flags);
		dest.writeParcelable(protocolVersion, flags);
		dest.writeParcelable(serverAddress, flags);
		dest.writeParcelable(riskFlag, flags);
		dest.writeParcelable(agreeFlag, flags);
		dest.writeParcelable(terminalIp, flags);
		dest.writeParcelable(deviceModel, flags);
		dest.writeParcelable(osVersion, flags);
		dest.writeParcelable(appVersion, flags);
		dest.writeParcelable(deviceInfo, flags);
		dest.writeParcelable(deviceName, flags);
		dest.writeParcelable(hostName, flags);
		dest.writeParcelable(hostPort, flags);
		dest.writeParcelable(languageCode, flags);
		dest.writeParcelable(keyCode, flags);
		dest.writeParcelable(uuid, flags);
		dest.writeParcelable(loginType, flags);
		dest.writeParcelable(deviceType, flags);
		dest.writeParcelable(extraInfo, flags);
		dest.writeParcelable(timestamp, flags);
		dest.writeParcelable(osRelease, flags);
		dest.writeParcelable(sdkLevel, flags);
		dest.writeParcelable(agreementVersion, flags);
		dest.writeParcelable(agreementTime, flags);
		dest.writeTypedList(tags);
	    dest.writeParcelable(tailer, flags);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	
	/**
	 * setClientVersion writes this same tag 13736, so whichever runs later decides its value.
	 */
	public void setExtraInfo(String value) {
		this.extraInfo.setValue(value);
	}

	// 清空主机地址、端口及其后附加的登录信息
	public void clearExtendedInfo() {
		hostName.setValue("");
		hostPort.setValue("");
		languageCode.setValue("");
		keyCode.setValue("");
		uuid.setValue("");
		loginType.setValue("");
		deviceType.setValue("");
		extraInfo.setValue("");
	}

	public void setTerminalIp(String value) {
		this.terminalIp.setValue(value);
	}
	
	public void setAppVersion(String value) {
		this.appVersion.setValue(value);
	}
	
	public void setRiskFlag(String value) {
		this.riskFlag.setValue(value);
	}

	public void setHostName(String value) {
		hostName.setValue(value);
	}

	public void setHostPort(String value) {
		hostPort.setValue(value);
	}	
	
	public void setLoginType(String value) {
		loginType.setValue(value);
	}	
	
	public void setDeviceType(String value) {
		deviceType.setValue(value);
	}	
	
	public void setLanguageCode(String value) {
		languageCode.setValue(value);
	}	
	
	public void setKeyCode(String value) {
		keyCode.setValue(value);
	}	
	
	public void setUuid(String value) {
		uuid.setValue(value);
	}	
	
	public void setTokenType(String value) {
		tokenType.setValue(value);
	}
	
	public void setBranchCode(String value) {
		branchCode.setValue(value);
	}
	
	/**
	 * The tag is typed "int", but the value is stored as the string given, with no parsing or
	 * range check here.
	 */
	public void setHeartbeatInterval(String value) {
		heartbeatInterval.setValue(value);
	}
	
	public void setTerminalType(String value) {
		terminalType.setValue(value);
	}
	
	public void setMacAddress(String value) {
		macAddress.setValue(value);
	}
	
	public void setRequestTime(String value) {
		requestTime.setValue(value);
	}
	
	public void setDeviceName(String value) {
		deviceName.setValue(value);
	}
	
	public void setClientId(String value) {
		clientId.setValue(value);
	}
	
	public void setDeviceModel(String value) {
		deviceModel.setValue(value);
	}
	
	public void setOsVersion(String value) {
		osVersion.setValue(value);
	}
	
	public void setSessionKey(String value) {
		sessionKey.setValue(value);
	}
	
	public void setAccountId(String value) {
		this.accountId.setValue(value);
	}
	
	public void setSerialNumber(String value) {
		serialNumber.setValue(value);
	}

	public void setDeviceInfo(String value) {
		this.deviceInfo.setValue(value);
	}

	public void setLoginMode(String value) {
		this.loginMode.setValue(value);
	}

	/**
	 * Writes the same accountId tag as setAccountId, so the two overwrite each other.
	 */
	public void setUserName(String value) {
		this.accountId.setValue(value);
	}

	/**
	 * Writes the requestTime tag, shared with setRequestTime.
	 */
	public void setTradingFileCode(String value) {
		requestTime.setValue(value);
	}

	/**
	 * This is the only setter that reaches channelCode (tag 10461).
	 */
	public void setTradingCompany(String value) {
		channelCode.setValue(value);
	}

	/**
	 * Kept only on the instance. writeToParcel doesn't write it, so it isn't present after a
	 * parcel round trip. The same holds for needVerifyCode.
	 */
	private String cloudLogin;

	public void setCloudLogin(String value) {
		this.cloudLogin = value;
	}

	private String needVerifyCode;

	public void setNeedVerifyCode(String value) {
		this.needVerifyCode = value;
	}

	/**
	 * Writes hostPort (tag 13717), the same tag as setHostPort, and clearExtendedInfo resets it to
	 * "".
	 */
	public void setDeviceInfoLength(String value) {
		hostPort.setValue(value);
	}

	/**
	 * Writes languageCode, shared with setLanguageCode.
	 */
	public void setSysInfoCompletion(String value) {
		languageCode.setValue(value);
	}

	/**
	 * Writes loginType, shared with setLoginType.
	 */
	public void setSysInfoCompletionLength(String value) {
		loginType.setValue(value);
	}

	/**
	 * Writes deviceType, shared with setDeviceType.
	 */
	public void setDetailError(String value) {
		deviceType.setValue(value);
	}

	/**
	 * Writes keyCode, shared with setKeyCode.
	 */
	public void setAuthDllVersion(String value) {
		keyCode.setValue(value);
	}

	/**
	 * Writes uuid, shared with setUuid.
	 */
	public void setRsaVersion(String value) {
		uuid.setValue(value);
	}

	/**
	 * Writes extraInfo, shared with setExtraInfo, and is cleared by clearExtendedInfo.
	 */
	public void setClientVersion(String value) {
		extraInfo.setValue(value);
	}
}

/*
 * Prepares an outgoing request of nineteen FixTag fields, registers all of them in the inherited
 * tags list and sets the head's message type. Unlike the plainer beans beside it, the constructor
 * also fills defaults. It sets fixed protocol version, login mode, app flag and IP values, and
 * takes hardware info and client type from static state elsewhere in the app. Callers then fill
 * per-session values through the setters, which write into the same tag objects the list holds.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.fix.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.fix.bean.FixBaseBean;
import com.dorrazo.advanced.communication.trade.base.FixTag;
import com.dorrazo.bamboo.bizlogic.io.PreferenceStore;
import com.beldavia.app.sjkh.util.ToastUtil;
import com.dorrazo.bamboo.trans.service.BambooTradingService;

/** 登录请求 */
public class FixLoginReqTBean extends FixBaseBean implements Parcelable {
	FixTag requestId = new FixTag("10908", "String", false);
	FixTag userName = new FixTag("10001", "String", false);
	FixTag accountNo = new FixTag("10002", "String", false);
	/**
	 * heartBtInt and clientType are declared with the type name "int" while the rest use "String",
	 * yet every setter here takes a String.
	 */
	FixTag heartBtInt = new FixTag("108", "int", false);
	FixTag branchCode = new FixTag("10499", "String", false);
	FixTag macAddress = new FixTag("10359", "String", false);
	FixTag deviceId = new FixTag("10905", "String", false);
	FixTag sequenceFlag = new FixTag("10461", "String", false);
	FixTag terminalType = new FixTag("10550", "String", false);
	FixTag protocolVersion = new FixTag("10500", "String", false);
	FixTag sessionKey = new FixTag("11366", "String", false);
	FixTag loginPassword = new FixTag("11002", "String", false);
	FixTag authCode = new FixTag("10228", "String", false);
	FixTag hardwareInfo = new FixTag("10525", "String", false);
	FixTag loginMode = new FixTag("10291", "String", false);
	FixTag clientType = new FixTag("25063", "int", false);
	FixTag ipAddress = new FixTag("10315", "String", false);
	FixTag clientToken = new FixTag("16105", "String", false);
	FixTag appFlag = new FixTag("13473", "String", false);
	/**
	 * Android looks up this public static field by name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<FixLoginReqTBean> CREATOR = new FixLoginReqTBeanCreator();

	public FixLoginReqTBean() {
		super();
		// Clearing first means tags holds only these nineteen fields, in the order they are added
		// below.
		tags.clear();
		tags.add(requestId);
		tags.add(userName);
		tags.add(accountNo);
		tags.add(heartBtInt);
		tags.add(branchCode);
		tags.add(macAddress);
		tags.add(deviceId);
		tags.add(sequenceFlag);
		tags.add(terminalType);
		tags.add(protocolVersion);
		tags.add(sessionKey);
		tags.add(loginPassword);
		tags.add(authCode);
		tags.add(hardwareInfo);
		tags.add(loginMode);
		tags.add(clientType);
		tags.add(ipAddress);
		tags.add(clientToken);
		tags.add(appFlag);
		head.setMsgType("10100");
		protocolVersion.setValue("201");
		// Reads the static appContext of BambooTradingService as it stands at the moment this
		// constructor runs.
		hardwareInfo.setValue(ToastUtil.getHardwareInfo(BambooTradingService.appContext));
		loginMode.setValue("1");
		// Concatenating with an empty string turns the stored client type into text; for example 3
		// becomes "3", whatever the field's declared type.
		clientType.setValue("" + PreferenceStore.clientType);
		ipAddress.setValue("203.0.113.150");
		appFlag.setValue("1");
	}

	public final void setClientToken(String token) {
		clientToken.setValue(token);
	}

	public final void setLoginPassword(String password) {
		loginPassword.setValue(password);
	}

	public final void setSessionKey(String key) {
		sessionKey.setValue(key);
	}

	public final void setRequestId(String requestId) {
		this.requestId.setValue(requestId);
	}

	public final void setUserName(String userName) {
		this.userName.setValue(userName);
	}

	public final void setAccountNo(String accountNo) {
		this.accountNo.setValue(accountNo);
	}

	public final void setHeartBtInt(String heartBtInt) {
		this.heartBtInt.setValue(heartBtInt);
	}

	public final void setMacAddress(String macAddress) {
		this.macAddress.setValue(macAddress);
	}

	public final void setDeviceId(String deviceId) {
		this.deviceId.setValue(deviceId);
	}

	public final void setTerminalType(String terminalType) {
		this.terminalType.setValue(terminalType);
	}

	public final void setAuthCode(String authCode) {
		this.authCode.setValue(authCode);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes head, then the nineteen fields in declaration order, then tags and tailer; any reader
	 * has to consume them in that same sequence.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeParcelable(head, flags);
		out.writeParcelable(requestId, flags);
		out.writeParcelable(userName, flags);
		out.writeParcelable(accountNo, flags);
		out.writeParcelable(heartBtInt, flags);
		out.writeParcelable(branchCode, flags);
		out.writeParcelable(macAddress, flags);
		out.writeParcelable(deviceId, flags);
		out.writeParcelable(sequenceFlag, flags);
		out.writeParcelable(terminalType, flags);
		out.writeParcelable(protocolVersion, flags);
		out.writeParcelable(sessionKey, flags);
		out.writeParcelable(loginPassword, flags);
		out.writeParcelable(authCode, flags);
		out.writeParcelable(hardwareInfo, flags);
		out.writeParcelable(loginMode, flags);
		out.writeParcelable(clientType, flags);
		out.writeParcelable(ipAddress, flags);
		out.writeParcelable(clientToken, flags);
		out.writeParcelable(appFlag, flags);
		// Each field is now written twice: once on its own above and once inside this typed tags
		// list.
		out.writeTypedList(tags);
		out.writeParcelable(tailer, flags);
	}
}

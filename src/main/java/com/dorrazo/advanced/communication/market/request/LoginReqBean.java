/*
 * Builds a login request and writes it to a Parcel. The three-argument constructor fixes the frame
 * head to 0x3018, 0xef and 310, fills account, MAC address, version number, server type, Android
 * id and the best-server byte, and picks the account and password source from
 * AppConstants.useOptionLogin. Version name, uuid, custom type, server flag, MAC, IMEI and
 * password come from setters. writeToParcel writes the five frame-head ints and then the login
 * fields, with no sub-head ints in between.
 */
package com.dorrazo.advanced.communication.market.request;

import android.os.Parcel;
import android.os.Parcelable;

import app.market.option.OptionManager;

import com.dorrazo.advanced.common.constants.AppConstants;
import com.dorrazo.advanced.common.utils.DeviceInfo2;
import com.dorrazo.advanced.communication.market.base.FrameHead;
import com.dorrazo.advanced.communication.market.base.FrameHeadPair;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

public class LoginReqBean extends FrameHeadPair implements Parcelable {
	
	public static final Creator<LoginReqBean> CREATOR = new LoginReqBeanCreator();
	String android_id;
    String account;
    String mac_address;
    int server_type;
    int version_no;
    String version_name;
	int customType;

	public int getCustomType() {
		return customType;
	}

	public void setCustomType(int customType) {
		this.customType = customType;
	}

    String uuid;
	String imei;
	String mac;
	/**
	 * Starts at 2 in every instance, including the no-argument one, and has no setter, so 2 is
	 * what gets written unless package code changes it.
	 */
	byte newServerList=2;
	byte serverFlag;//服务器标志



	public String getLoginPassword() {
		return loginPassword;
	}

	public void setLoginPassword(String loginPassword) {
		this.loginPassword = loginPassword;
	}

	String loginPassword;

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public byte getServerFlag() {
		return serverFlag;
	}

	public void setServerFlag(byte serverFlag) {
		this.serverFlag = serverFlag;
	}

	public String getVersionName() {
		return version_name;
	}

	public void setVersionName(String version_name) {
		this.version_name = version_name;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	
	public int getVersionNo() {
		return version_no;
	}
	
	public String getMacAddress() {
		return mac_address;
	}
	
	public String getAccount() {
		return account;
	}
	
	public int getServerType() {
		return server_type;
	}

	
	public byte getNewServerList() {
		return newServerList;
	}

	/**
	 * Covers version, uuid, custom type, MAC, IMEI, server-list, Android id and best-server
	 * values, leaving out account, mac_address and loginPassword.
	 */
	@Override
	public String toString() {
		StringBuilder strDate = new StringBuilder();
		strDate.append("version=").append(version_name).append(",")
				.append("uuid=").append(uuid).append(",");
		strDate.append("cstomType=").append(customType).append(",");
		strDate.append("MAC=").append(mac).append(",");
		strDate.append("IMEI=").append(imei).append(",");
		strDate.append("newServerList=").append(newServerList).append(",");
		strDate.append("androidID=").append(android_id).append(",");
		strDate.append("bBestServer=").append(bBestServer);
		return strDate.toString();
	}

	public LoginReqBean() {
		
	}
	
	
	
	public LoginReqBean(int type, String account, String mac_address) {
		super.frameHead = new FrameHead(0x3018, 0xef, 310);
		super.subFrameHead = new SubFrameHead(type, 1, 1, 0);
		// In option-login mode the account gets OptionManager.loginUser in front, so loginUser
		// "op" with account "123" yields "op123", and the password is copied from OptionManager;
		// otherwise the password stays null until setLoginPassword is called.
		if(AppConstants.useOptionLogin){
			this.account = OptionManager.loginUser + account;
			loginPassword = OptionManager.loginPassword;
		}else{
			this.account = account;
		}
		this.mac_address = mac_address;
		this.version_no = 1;
		this.server_type = 1007;
        // Read once here, so an instance made with the no-argument constructor has a null Android
        // id.
        this.android_id = DeviceInfo2.getAndroidId();
		this.bBestServer = 2;
	}


	/**
	 * The constructor above assigns 2, while the no-argument form leaves it at 0.
	 */
	byte bBestServer;
	public byte getBestServer() {
		return bBestServer;
	}

	public String getAndroidId() {
		return android_id;
	}
	
	@Override
	public FrameHead getFrameHead() {
		return super.frameHead;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.frameHead.getMagic());
		dest.writeInt(this.frameHead.getType());
		dest.writeInt(this.frameHead.getStatus());
		dest.writeInt(this.frameHead.getLength());
		dest.writeInt(this.frameHead.getSequence());
		dest.writeString(account);
		dest.writeString(mac_address);
		dest.writeString(version_name);
		dest.writeInt(version_no);
		dest.writeInt(server_type);
		dest.writeString(uuid);
		dest.writeInt(customType);
		dest.writeByte(serverFlag);
		dest.writeString(mac);
		dest.writeString(imei);
		dest.writeByte(newServerList);
		dest.writeString(loginPassword);
		dest.writeString(android_id);
		dest.writeByte(bBestServer);
	}
	
}

/*
 * Holds a login request (account, password, protocol codes and device details) and writes it into
 * an Android Parcel. The session constructor sets the frame headers, account, password and
 * protocol codes. Version, uuid, customType, statusFlag, mac and imei are filled in later through
 * setters. writeToParcel writes the five frameHead ints and then the body fields in a fixed order,
 * and the creator behind CREATOR must read them back in that same order.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;
import com.dorrazo.bamboo.bizlogic.bean.SubFrameHead;

// 登陆请求;FrameHead(12312,239,182);	SubFrameHead(iSessionID,1,1,0);
public class LoginReqBean extends BaseBean
		implements Parcelable {
	String version;
	int protocolType;
	int protocolId;
	String userAccount;
	String password;
	String uuid;
	int customType;
	byte statusFlag;
	String mac;
	String imei;
	/**
	 * Starts at 2 instead of the byte default of 0 and has no setter, so every instance, including
	 * one from the empty constructor, carries 2.
	 */
	byte newServerList = 2;

	public final byte getNewServerList() {
		return newServerList;
	}

	public LoginReqBean() {

	}

	public LoginReqBean(int sessionID, String no, String pw) {
		// 0xef and 0xb6 are the 239 and 182 given in the comment above the class.
		frameHead = new FrameHead(12312, 0xef, 0xb6);
		subFrameHead = new SubFrameHead(sessionID, 1, 1, 0);
		userAccount = no;
		password = pw;
		// protocolType and protocolId have no setters, so only this constructor gives them nonzero
		// values; 0x3ef is 1007 in decimal.
		protocolType = 0x01;
		protocolId = 0x3ef;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		// Prints version, uuid, customType, mac, imei and newServerList only; the account and
		// password are left out of the text.
		buffer.append("version=").append(version).append(",uuid=").append(uuid)
				.append(",cstomType=").append(customType).append(",MAC=")
				.append(mac).append(",IMEI=").append(imei)
				.append(",newServerList=").append(newServerList);
		return buffer.toString();
	}

	public final byte getStatusFlag() {
		return statusFlag;
	}

	public final void setStatusFlag(byte statusFlag) {
		this.statusFlag = statusFlag;
	}

	public final int getCustomType() {
		return customType;
	}

	public final void setCustomType(int customType) {
		this.customType = customType;
	}

	public final int getProtocolType() {
		return protocolType;
	}

	public final String getUuid() {
		return uuid;
	}

	public final void setUuid(String uuid) {
		this.uuid = uuid;
	}

	@Override
	public final FrameHead getFrameHead() {
		return frameHead;
	}

	@Override
	public final void setFrameHead(FrameHead frameHead) {
		this.frameHead = frameHead;
	}

	public final String getUserAccount() {
		return userAccount;
	}

	public final String getPassword() {
		return password;
	}

	public final int getProtocolId() {
		return protocolId;
	}

	public final String getMac() {
		return mac;
	}

	public final void setMac(String mac) {
		this.mac = mac;
	}

	public final String getImei() {
		return imei;
	}

	public final void setImei(String imei) {
		this.imei = imei;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Writes frameHead's magic, command, flags, version and body length, then the body
		// starting with account and password. The reader must match this order and the types
		// exactly, for example reading a byte for statusFlag and for newServerList.
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getCommand());
		dest.writeInt(frameHead.getFlags());
		dest.writeInt(frameHead.getVersion());
		dest.writeInt(frameHead.getBodyLength());
		dest.writeString(userAccount);
		dest.writeString(password);
		dest.writeString(version);
		dest.writeInt(protocolType);
		dest.writeInt(protocolId);
		dest.writeString(uuid);
		dest.writeInt(customType);
		dest.writeByte(statusFlag);
		dest.writeString(mac);
		dest.writeString(imei);
		dest.writeByte(newServerList);
	}

	/**
	 * Android looks this field up by name to rebuild the bean from a Parcel, so it must keep this
	 * name and stay public static.
	 */
	public static final Parcelable.Creator<LoginReqBean> CREATOR = new LoginReqBeanCreator();

	public final String getVersion() {
		return version;
	}

	public final void setVersion(String version) {
		this.version = version;
	}

}

/*
 * Holds the result of a login. It carries a flag and message, the heartbeat interval, whether and
 * how the link address changed, hq and trade server addresses and ports over IPv4 and IPv6, the
 * client's own addresses, several byte switches, an account end date and byAllSwitch. Setters fill
 * it, getters expose most fields, toString renders every field, and writeToParcel flattens the
 * five frameHead ints plus every field in one fixed order that the CREATOR must read identically.
 * tradeServerIp, tradePort, byRight and the IPv6 trade and client fields have setters but no
 * getter, so they leave this object only through the parcel or toString.
 */
package com.dorrazo.advanced.communication.market.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class LoginResBean extends FrameHeadPair implements Parcelable
{
	int flag;
	String msg;
	/**
	 * This field is an int written with writeInt. By contrast, byPopOtherLoginMsg, byVerify,
	 * byDisplayChargingEntrance, byRight and byIsConnConfigCenter are bytes, while byAllSwitch is
	 * also an int.
	 */
	int bySendHeartInterval;
	boolean linkAddressChange;
	int linkAddressType;
	String hqServerIp;
	int hqPort;
	String tradeServerIp;
	int tradePort;
	String domainName;
	int optionCodeUpdateTime;
	byte byPopOtherLoginMsg;
	byte byVerify;
	byte byDisplayChargingEntrance;
	byte byRight;
	int accountEndDate;
	byte byIsConnConfigCenter;
	String userClientIp;
	String hqServerIpV6;
	int hqPortV6;
	String tradeServerIpV6;
	int tradePortV6;
	String userClientIpV6;
	int byAllSwitch;
	public int getFlag()
	{
		return flag;
	}
	public int getHqPort()
	{
		return hqPort;
	}
	public int getHqPortV6()
	{
		return hqPortV6;
	}
	public String getHqServerIp()
	{
		return hqServerIp;
	}
	public String getHqServerIpV6()
	{
		return hqServerIpV6;
	}
	public int getLinkAddressType()
	{
		return linkAddressType;
	}
	public String getMsg()
	{
		return msg;
	}
	public String getUserClientIp()
	{
		return userClientIp;
	}
	public int getOptionCodeUpdateTime()
	{
		return optionCodeUpdateTime;
	}

	public boolean isLinkAddressChange()
	{
		return linkAddressChange;
	}
	public String getDomainName()
	{
		return domainName;
	}
	public byte getByVerify()
	{
		return byVerify;
	}
	public int getBySendHeartInterval()
	{
		return bySendHeartInterval;
	}
	public byte getByPopOtherLoginMsg()
	{
		return byPopOtherLoginMsg;
	}
	public byte getByIsConnConfigCenter()
	{
		return byIsConnConfigCenter;
	}
	public byte getByDisplayChargingEntrance()
	{
		return byDisplayChargingEntrance;
	}
	public int getByAllSwitch()
	{
		return byAllSwitch;
	}
	public int getAccountEndDate() {
		return accountEndDate;
	}
	
	public static final Parcelable.Creator<LoginResBean> CREATOR = new LoginResBeanCreator();
	
	public int describeContents()
	{
		return 0;
	}
	/**
	 * Some output labels differ from the field names, for example hqServerIP, hqPort_v6 and
	 * tOptionCodeUpdateTime, so search the output by these labels.
	 */
	@Override
	public String toString()
	{
		final StringBuilder sb = new StringBuilder("LoginResBean{");
		sb.append("flag=").append(flag);
		sb.append(", msg='").append(msg).append('\'');
		sb.append(", bySendHeartInterval=").append(bySendHeartInterval);
		sb.append(", linkAddressChange=").append(linkAddressChange);
		sb.append(", linkAddressType=").append(linkAddressType);
		sb.append(", hqServerIP='").append(hqServerIp).append('\'');
		sb.append(", hqPort=").append(hqPort);
		sb.append(", tradeServerIP='").append(tradeServerIp).append('\'');
		sb.append(", tradePort=").append(tradePort);
		sb.append(", domainName='").append(domainName).append('\'');

		sb.append(", tOptionCodeUpdateTime=").append(optionCodeUpdateTime);
		sb.append(", byPopOtherLoginMsg=").append(byPopOtherLoginMsg);
		sb.append(", byVerify=").append(byVerify);
		sb.append(", byDisplayChargingEntrance=").append(byDisplayChargingEntrance);
		sb.append(", byRight=").append(byRight);
		sb.append(", accountEndDate=").append(accountEndDate);
		sb.append(", byIsConnConfigCenter=").append(byIsConnConfigCenter);
		sb.append(", userClientIp='").append(userClientIp).append('\'');
		sb.append(", hqServerIP_v6='").append(hqServerIpV6).append('\'');
		sb.append(", hqPort_v6=").append(hqPortV6);
		sb.append(", tradeServerI_v6P='").append(tradeServerIpV6).append('\'');
		sb.append(", tradePort_v6=").append(tradePortV6);
		sb.append('\'');
		sb.append(", userClientIp_v6='").append(userClientIpV6).append('\'');
		sb.append(", byAllSwitch='").append(byAllSwitch).append('\'');
		sb.append('}');
		return sb.toString();
	}
	/**
	 * Fields are written in declaration order, right after the header ints. Adding a field means
	 * appending it at the same position both here and in the reader; otherwise every later read is
	 * shifted.
	 */
	public void writeToParcel(Parcel out, int flags)
	{
		out.writeInt(frameHead.getMagic());
		out.writeInt(frameHead.getType());
		out.writeInt(frameHead.getStatus());
		out.writeInt(frameHead.getLength());
		out.writeInt(frameHead.getSequence());
		
		out.writeInt(flag);
		// A null msg is written with the null-string marker and reads back as null.
		out.writeString(msg);
		out.writeInt(bySendHeartInterval);
		// For example, new boolean[]{true} writes the length 1 followed by the value 1; the reader
		// must restore linkAddressChange from a one-element array.
		out.writeBooleanArray(new boolean[]{linkAddressChange});
		out.writeInt(linkAddressType);
		out.writeString(hqServerIp);
		out.writeInt(hqPort);
		out.writeString(tradeServerIp);
		out.writeInt(tradePort);
		out.writeString(domainName);
		out.writeInt(optionCodeUpdateTime);
		// Each byte field goes through writeByte, which stores it widened to an int. The sign is
		// kept, so a byte of -1 reads back as -1 with readByte.
		out.writeByte(byPopOtherLoginMsg);
		out.writeByte(byVerify);
		out.writeByte(byDisplayChargingEntrance);
		out.writeByte(byRight);
		out.writeInt(accountEndDate);
		out.writeByte(byIsConnConfigCenter);
		out.writeString(userClientIp);
		// The IPv6 block follows the IPv4 client address and repeats the server and port pairs;
		// each string may be null independently.
		out.writeString(hqServerIpV6);
		out.writeInt(hqPortV6);
		out.writeString(tradeServerIpV6);
		out.writeInt(tradePortV6);
		out.writeString(userClientIpV6);
		// byAllSwitch closes the parcel as a full int, not as a byte.
		out.writeInt(byAllSwitch);
	}
	
	public void setTradePortV6(int tradePortV6)
	{
		this.tradePortV6 = tradePortV6;
	}

	public void setHqPortV6(int hqPortV6)
	{
		this.hqPortV6 = hqPortV6;
	}
	public void setUserClientIp(String userClientIp)
	{
		this.userClientIp = userClientIp;
	}
	public void setUserClientIpV6(String userClientIpV6)
	{
		this.userClientIpV6 = userClientIpV6;
	}
	public void setOptionCodeUpdateTime(int optionCodeUpdateTime)
	{
		this.optionCodeUpdateTime = optionCodeUpdateTime;
	}
	public void setByAllSwitch(int byAllSwitch)
	{
		this.byAllSwitch = byAllSwitch;
	}
	public void setHqServerIpV6(String hqServerIpV6)
	{
		this.hqServerIpV6 = hqServerIpV6;
	}
	public void setTradeServerIp(String tradeServerIp)
	{
		this.tradeServerIp = tradeServerIp;
	}
	public void setTradeServerIpV6(String tradeServerIpV6)
	{
		this.tradeServerIpV6 = tradeServerIpV6;
	}
	public void setHqServerIp(String hqServerIp)
	{
		this.hqServerIp = hqServerIp;
	}
	public void setBySendHeartInterval(int bySendHeartInterval)
	{
		this.bySendHeartInterval = bySendHeartInterval;
	}
	public void setFlag(int flag)
	{
		this.flag = flag;
	}
	public void setByVerify(byte byVerify)
	{
		this.byVerify = byVerify;
	}
	public void setLinkAddressType(int linkAddressType)
	{
		this.linkAddressType = linkAddressType;
	}
	public void setTradePort(int tradePort)
	{
		this.tradePort = tradePort;
	}
	public void setDomainName(String domainName)
	{
		this.domainName = domainName;
	}

	public void setByIsConnConfigCenter(byte byIsConnConfigCenter)
	{
		this.byIsConnConfigCenter = byIsConnConfigCenter;
	}
	public void setByPopOtherLoginMsg(byte byPopOtherLoginMsg)
	{
		this.byPopOtherLoginMsg = byPopOtherLoginMsg;
	}
	public void setMsg(String msg)
	{
		this.msg = msg;
	}
	public void setLinkAddressChange(boolean linkAddressChange)
	{
		this.linkAddressChange = linkAddressChange;
	}
	public void setByRight(byte byRight)
	{
		this.byRight = byRight;
	}
	public void setHqPort(int hqPort)
	{
		this.hqPort = hqPort;
	}
	public void setByDisplayChargingEntrance(byte byDisplayChargingEntrance)
	{
		this.byDisplayChargingEntrance = byDisplayChargingEntrance;
	}
	public void setAccountEndDate(int accountEndDate)
	{
		this.accountEndDate = accountEndDate;
	}
}

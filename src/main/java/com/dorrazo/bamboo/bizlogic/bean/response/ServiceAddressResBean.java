/*
 * Holds a server-address response: whether the address changed, its type, a host ip and port, a
 * target ip and port, and a domain name. writeToParcel writes the inherited packet header and then
 * these fields. toString gives a compact one-line form.
 */
package com.dorrazo.bamboo.bizlogic.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 地址返回信息
 */
public class ServiceAddressResBean extends BaseBean implements Parcelable {

	// 地址是否改变
	boolean addressChanged;
	// 地址类型
	int addressType;
	// 地址Ip
	String hostIp;
	// 地址端口
	int hostPort;
	// 阻击Ip
	String targetIp;
	// 阻击端口
	int targetPort;
	// 地址域名
	String domainName;
	
	/**
	 * Prints the fields under short labels separated by a vertical bar, for example HI for hostIp
	 * and TP for targetPort. Null strings print as null.
	 */
	@Override
	public String toString() {
		return "AddressChange:" + addressChanged + "|" + "AddressType:" + addressType + "|" + "HI:" + hostIp + "|" + "HP:" + hostPort + "|" + "TI:" + targetIp
				+ "|" + "TP:" + targetPort + "|" + "DN:" + domainName;
		
	}
	
	public static final Parcelable.Creator<ServiceAddressResBean> CREATOR = new ServiceAddressResBeanCreator();
	
	public final boolean isAddressChanged() {
		return addressChanged;
	}

	public final void setAddressChanged(boolean addressChanged) {
		this.addressChanged = addressChanged;
	}

	public final int getAddressType() {
		return addressType;
	}

	public final void setAddressType(int addressType) {
		this.addressType = addressType;
	}

	public final String getHostIp() {
		return hostIp;
	}

	public final void setHostIp(String hostIp) {
		this.hostIp = hostIp;
	}

	public final int getHostPort() {
		return hostPort;
	}

	public final void setHostPort(int hostPort) {
		this.hostPort = hostPort;
	}

	public final String getTargetIp() {
		return targetIp;
	}

	public final void setTargetIp(String targetIp) {
		this.targetIp = targetIp;
	}

	public final int getTargetPort() {
		return targetPort;
	}

	public final void setTargetPort(int targetPort) {
		this.targetPort = targetPort;
	}
	
	public final String getDomainName() {
		return domainName;
	}

	public final void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the five packet-header ints come before the fields. No base header is written, so
		// the reader must not expect one.
		dest.writeInt(this.packetHeader.getFlag());											 
		dest.writeInt(this.packetHeader.getLength());
		dest.writeInt(this.packetHeader.getType());
		dest.writeInt(this.packetHeader.getVersion());
		dest.writeInt(this.packetHeader.getReserved());
		
		// The flag is written as a one-element boolean array, which Parcel stores as a length
		// followed by the element, so it must be read back as an array.
		dest.writeBooleanArray(new boolean[] {addressChanged});
		dest.writeInt(addressType);
		// The ip and domain strings may be null, because writeString handles null.
		dest.writeString(hostIp);
		dest.writeInt(hostPort);
		dest.writeString(targetIp);
		dest.writeInt(targetPort);
		dest.writeString(domainName);
	}
}

/*
 * Holds a server address reply on top of a frame head and flattens it to a parcel. writeToParcel
 * writes five frame-head ints, then string and int fields in a fixed order, and the paired creator
 * must read them back in that order. The accessors work on address, ipAddress, portNumber and
 * status, not on the ip and port fields that are written first.
 */
package com.dorrazo.advanced.communication.trade.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.advanced.communication.market.base.FrameHeadPair;

public class HasLoginAddressResTBean extends FrameHeadPair implements Parcelable {
	String ip, reserved1, reserved2;// 开始交易前的保留域
	int port;// 交易服务器使用的端口

	public static final Parcelable.Creator CREATOR = new HasLoginAddressResBeanCreator();

	String address, ipAddress, reserved3;// 交易专线服务器地址
	int portNumber, status;// 交易专线服务器端口

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(frameHead.getMagic());
		dest.writeInt(frameHead.getType());
		dest.writeInt(frameHead.getStatus());
		dest.writeInt(frameHead.getLength());
		dest.writeInt(frameHead.getSequence());
		dest.writeString(ip);
		dest.writeString(reserved1);
		dest.writeString(reserved2);
		dest.writeInt(port);
		dest.writeString(address);
		dest.writeInt(portNumber);
		dest.writeString(ipAddress);
		dest.writeInt(status);
		dest.writeString(reserved3);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The accessors lock on this instance, so a value set on one thread is seen by a getter on
	 * another. This status is the field written near the end, separate from the frame head's
	 * status.
	 */
	public synchronized int getStatus() {
		return status;
	}

	public synchronized String getAddress() {
		return address;
	}

	public synchronized int getPort() {
		return portNumber;
	}

	public synchronized void setAddress(String address) {
		this.address = address;
	}

	public synchronized String getIp() {
		return ipAddress;
	}

	public synchronized void setIp(String ip) {
		this.ipAddress = ip;
	}

	public synchronized void setPort(int port) {
		this.portNumber = port;
	}

	public synchronized void setStatus(int status) {
		this.status = status;
	}
}

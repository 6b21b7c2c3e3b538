/*
 * Holds a login request with an account, a password, a command id and a timeout, and flattens it
 * into an Android Parcel. The parcel gets the five frame head fields first, then both strings,
 * then the two ints. Unlike the other request beans here, it writes no extra head.
 */
package com.dorrazo.bamboo.bizlogic.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

public class LoginReqBean_old extends BaseBean implements Parcelable{
	int     commandId;

	int     timeout;

	/**
	 * 用户账户
	 */
	String account;

	/**
	 * 密码
	 */
	String password;

	public LoginReqBean_old(String account,String password) {
		frameHead = new FrameHead(261,(byte)0xef,26);

		this.account = account;
		this.password = password;
		this.commandId = 1007;
		this.timeout = 1000000;

	}

	/**
	 * Leaves every field at its default: account and password stay null, and commandId and timeout
	 * stay 0. Parcel.writeString accepts null, so these nulls still parcel.
	 */
	public LoginReqBean_old() {
	}

	@Override
	public final FrameHead getFrameHead() {
		return frameHead;
	}

	@Override
	public final void setFrameHead(FrameHead frameHead) {
		this.frameHead = frameHead;
	}
	/**
	 * 获得用户账户
	 */
	public final String getAccount() {
		return account;
	}

	/**
	 * 获得密码
	 */
	public final String getPassword() {
		return password;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final int getTimeout() {
		return timeout;
	}

	public final int getCommandId() {
		return commandId;
	}

	/**
	 * The write order is the wire order. A reader must take type, length, flag, mark, sequence,
	 * account, password, timeout and commandId in exactly this sequence.
	 */
	@Override
	public void writeToParcel(Parcel dest,int flags) {
		//写入帧
		dest.writeInt((frameHead.getType()));
		dest.writeInt((frameHead.getLength()));
		dest.writeByte((frameHead.getFlag()));
		dest.writeByte((frameHead.getMark()));
		dest.writeInt((frameHead.getSequence()));

		dest.writeString(account);

		dest.writeString(password);
		dest.writeInt(timeout);
		dest.writeInt(commandId);
	}
	public static final Creator CREATOR  = new LoginReqBeanCreator();
}

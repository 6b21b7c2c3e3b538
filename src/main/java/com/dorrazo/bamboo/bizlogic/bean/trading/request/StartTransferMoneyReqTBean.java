/*
 * Carries a request that starts a money transfer: client and bank credentials plus a confirmation
 * flag, parceled after a fixed frame header. Callers fill the fields through setters and may call
 * markConfirmed to flip the flag. writeToParcel then writes the five header ints followed by four
 * strings and the flag as an int.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

public class StartTransferMoneyReqTBean extends BaseBean implements Parcelable {
	String clientCode;
	String clientPassword;
	String bankCode;
	String bankPassword;
	/**
	 * Stays 0 from construction until markConfirmed sets it to 1; no method in the class sets it
	 * back to 0.
	 */
	int confirmFlag;
	
	
	// no args ctor.
	public StartTransferMoneyReqTBean() {
		// Header values 0x3055, 0xBF and 0x57 are set once here, and this class never reassigns
		// them.
		TradeHeaderValues = new FrameHead(0x3055, 0xBF, 0x57);
	}
	final public String getClientCode() {
		return clientCode;
	}
	final public void setClientCode(String clientCode) {
		this.clientCode = clientCode;
	}
	final public String getClientPassword() {
		return clientPassword;
	}
	final public void setClientPassword(String clientPassword) {
		this.clientPassword = clientPassword;
	}
	final public String getBankCode() {
		return bankCode;
	}
	final public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}
	final public String getBankPassword() {
		return bankPassword;
	}
	final public void setBankPassword(String bankPassword) {
		this.bankPassword = bankPassword;
	}
	final public int getConfirmFlag() {
		return confirmFlag;
	}
	final public void markConfirmed() {
		// sets the confirm flag to 1
	    this.confirmFlag = 1;
	}
	
	///////////////////////////////////////////////////////////////////////
	// 
	// implements parcelable starts from here, remember to follow the specified order !
	// 
	///////////////////////////////////////////////////////////////////////	
	public static final Parcelable.Creator<StartTransferMoneyReqTBean> CREATOR = new StartTransferMoneyReqTBeanCreator();
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The reader must mirror this order exactly: five header ints, clientCode, clientPassword,
	 * bankCode, bankPassword, then confirmFlag as an int that is 0 or 1.
	 */
	@Override
	public void writeToParcel(Parcel out, int flags) {
		// write the header values
		out.writeInt(TradeHeaderValues.getMsgId());
		out.writeInt(TradeHeaderValues.getHeadFlag());
		out.writeInt(TradeHeaderValues.getSubId());
		out.writeInt(TradeHeaderValues.getExtFlag());
		out.writeInt(TradeHeaderValues.getReserved());

		// write the real data
		out.writeString(clientCode);
		out.writeString(clientPassword);
		out.writeString(bankCode);
		out.writeString(bankPassword);
		out.writeInt(confirmFlag);
	}
}

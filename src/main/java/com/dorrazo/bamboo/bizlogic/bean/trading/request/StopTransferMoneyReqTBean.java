/*
 * Holds a client code, password and transfer serial, and writes them into a Parcel after a fixed
 * frame header. The three strings go out in declaration order after the five header ints, and the
 * CREATOR's reader must follow the same sequence.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.bizlogic.bean.FrameHead;

public class StopTransferMoneyReqTBean extends BaseBean implements Parcelable {
	String clientCode;
	String clientPassword;
	/**
	 * Written last in the parcel; null is allowed and round-trips as null.
	 */
	String transferSerial;

	
	// no args ctor.
	public StopTransferMoneyReqTBean() {
		// The header 0x3057, 0xBF, 0x33 is fixed per instance at construction, and this class
		// never reassigns it.
		TradeHeaderValues = new FrameHead(0x3057, 0xBF, 0x33);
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
	final public String getTransferSerial() {
		return transferSerial;
	}
	final public void setTransferSerial(String transferSerial) {
		this.transferSerial = transferSerial;
	}
	
	///////////////////////////////////////////////////////////////////////
	// 
	// implements parcelable starts from here, remember to follow the specified order !
	// 
	///////////////////////////////////////////////////////////////////////	
	public static final Parcelable.Creator<StopTransferMoneyReqTBean> CREATOR = new StopTransferMoneyReqTBeanCreator();
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The layout is five header ints, then clientCode, clientPassword and transferSerial; the
	 * creator's reads must match it one for one.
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
		out.writeString(transferSerial);
	}
}

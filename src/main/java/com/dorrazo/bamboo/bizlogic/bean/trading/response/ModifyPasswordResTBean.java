/*
 * Holds the reply to a password change (user name, result, message, a back code and extra data)
 * and parcels it after the inherited frame header. Setters fill the fields. writeToParcel writes
 * the five header ints, then the four strings and one int in declaration order.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 修改密码的应答对象
 */
public class ModifyPasswordResTBean extends BaseBean implements Parcelable {
	String userName;	// 用户名
	String result;
	/**
	 * Starts as "", so an unset message parcels as an empty string, not null.
	 */
	String message = "";		// 用户提示消息
	int backCode;
	String extraData;
	
	@Override
	public String toString() {
		// extraData is left out of the text.
		return "userName:" + userName + "|result:" + result + "|message:" + message + "|backCode:" + backCode;
	}

	// no args ctor.
	public ModifyPasswordResTBean() {
	}
	
	///////////////////////////////////////////////////////////////////////
	// 
	// implements parcelable starts from here, remember to follow the specified order !
	// 
	///////////////////////////////////////////////////////////////////////	
	public static final Parcelable.Creator<ModifyPasswordResTBean> CREATOR = new ModifyPasswordResTBeanCreator();
	@Override
	public int describeContents() {
		return 0;
	}
	/**
	 * The layout after the header is userName, result, message, backCode as an int, then
	 * extraData; the creator must read in this order.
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
		out.writeString(userName);
		out.writeString(result);
		out.writeString(message);
		out.writeInt(backCode);
		out.writeString(extraData);
	}
	final public void setUserName(String userName) {
		this.userName = userName;
	}
	final public String getResult() {
		return result;
	}
	final public void setResult(String result) {
		this.result = result;
	}
	final public String getMessage() {
		return message;
	}
	final public void setMessage(String message) {
		this.message = message;
	}
	final public void setBackCode(int backCode) {
		this.backCode = backCode;
	}

	final public void setExtraData(String extraData) {
		this.extraData = extraData;
	}
}

/*
 * Carries the result of a trading login: user name, result and message, back and status codes, a
 * queue speed, type strings and several boolean flags, and parcels them all. Setters fill the
 * values, and setQueSpeed replaces non-positive input. writeToParcel writes the inherited header's
 * five ints followed by fifteen fields in declaration order, which the creator must read back
 * identically. Only the futureType accessors synchronize on the instance; the other accessors and
 * writeToParcel take no lock.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;

/**
 * 登录应答对象
 */
public class LoginResTBean extends BaseBean implements Parcelable {
	String userName;	// 用户名
	String result;
	/**
	 * Starts as "", so it is written as an empty string rather than null unless setMessage(null)
	 * is called.
	 */
	String message = "";		// 用户提示消息
	int backCode;
	/**
	 * Remains 0 if setQueSpeed is never called, because the 500 fallback exists only in the
	 * setter.
	 */
	int queSpeed;
	String futureType;
	
	String channelType;
	
	/**
	 * Each of bCanYQZZ, findType and bCanZJHZ is parceled as its own one-element boolean array,
	 * not as a single int.
	 */
	boolean bCanYQZZ;
	
	boolean findType;
	
	/**
	 * Has a setter but no getter, so its value leaves the object only through the parcel.
	 */
	String extraInfo;
	
	String remark;
	
	int beldaviaFlag;
	String useFullMoneyFlag;
	int statusCode;
	boolean bCanZJHZ;
	final public String getUseFullMoneyFlag() {
		return useFullMoneyFlag;
	}
	final public void setUseFullMoneyFlag(String useFullMoneyFlag) {
		this.useFullMoneyFlag = useFullMoneyFlag;
	}

	@Override
	public String toString() {
		// Leaves out extraInfo, remark and statusCode; every other field appears as a label:value
		// pair separated by |.
		return "userName:" + userName + "|result:" + result + "|message:" + message + "|backCode:" + backCode + "|queSpeed:" + queSpeed
				+ "|futureType:" + futureType + "|channelType:" + channelType + "|bCanYQZZ:" + bCanYQZZ + "|findType:" + findType
				+ "|beldaviaFlag:" + beldaviaFlag + "|useFullMoneyFlag:" + useFullMoneyFlag + "|bCanZJHZ:" + bCanZJHZ;
	}

	final public int getQueSpeed() {
		return queSpeed;
	}
	/**
	 * For example, 0 or -20 is stored as 500, while 300 is stored unchanged; there is no upper
	 * bound.
	 */
	final public void setQueSpeed(int queSpeed) {
		// non-positive values fall back to 500
		if (queSpeed <= 0) {
			this.queSpeed = 500;
		} else {
			this.queSpeed = queSpeed;
		}
	}
	final public String getChannelType() {
		return channelType;
	}
	final public void setChannelType(String channelType) {
		this.channelType = channelType;
	}
	final public boolean isBCanYQZZ() {
		return bCanYQZZ;
	}
	final public void setBCanYQZZ(boolean canYQZZ) {
		bCanYQZZ = canYQZZ;
	}
	final public boolean isBCanZJHZ() {
		return bCanZJHZ;
	}
	final public void setBCanZJHZ(boolean canZJHZ) {
		bCanZJHZ = canZJHZ;
	}
	final public String getUserName() {
		return userName;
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
	final public boolean isFindType() {
		return findType;
	}
	final public void setFindType(boolean findType) {
		this.findType = findType;
	}
	final public void setExtraInfo(String extraInfo) {
		this.extraInfo = extraInfo;
	}
	
	///////////////////////////////////////////////////////////////////////
	// 
	// implements parcelable starts from here, remember to follow the specified order !
	// 
	///////////////////////////////////////////////////////////////////////	
	public static final Parcelable.Creator<LoginResTBean> CREATOR = new LoginResTBeanCreator();

	@Override
	public int describeContents() {
		return 0;
	}

	final public int getStatusCode() {
		return statusCode;
	}
	
	final public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}

	/**
	 * The second parameter is the Parcelable flags argument and is not used. Fields are written in
	 * declaration order, from userName through bCanZJHZ.
	 */
	@Override
	public void writeToParcel(Parcel out, int arg1) {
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
		out.writeInt(queSpeed);
		out.writeString(futureType);
		out.writeString(this.channelType);
		out.writeBooleanArray(new boolean[]{bCanYQZZ});
		out.writeBooleanArray(new boolean[]{findType});
		out.writeString(extraInfo);
		out.writeString(remark);
		out.writeInt(beldaviaFlag);
		out.writeString(useFullMoneyFlag);
		out.writeInt(statusCode);
		out.writeBooleanArray(new boolean[]{bCanZJHZ});
	}

	final public int getBackCode() {
		return backCode;
	}

	final public void setBackCode(int backCode) {
		this.backCode = backCode;
	}

	final public String getRemark() {
		return remark;
	}

	final public void setRemark(String remark) {
		this.remark = remark;
	}

	final public String getMessage() {
		return message;
	}

	final public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Locking on this instance makes a get see the latest set of futureType from another thread;
	 * writeToParcel reads the field without taking that lock.
	 */
	final synchronized public String getFutureType() {
		return futureType;
	}

	final synchronized public void setFutureType(String futureType) {
		this.futureType = futureType;
	}

	final public int getBeldaviaFlag() {
		return beldaviaFlag;
	}

	final public void setBeldaviaFlag(int beldaviaFlag) {
		this.beldaviaFlag = beldaviaFlag;
	}
	
	
}

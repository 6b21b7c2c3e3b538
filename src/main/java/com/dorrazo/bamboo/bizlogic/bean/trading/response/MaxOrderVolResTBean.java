/*
 * Carries the reply to a maximum-order-volume query: user name, result, an availability flag, a
 * message, contract and exchange ids, the volume as text, a back code and a remark. Setters fill
 * it, and setPos passes the volume through a formatter before storing it. writeToParcel writes the
 * inherited header and then nine fields whose order differs from declaration order, because
 * backCode is written right after result.
 */
package com.dorrazo.bamboo.bizlogic.bean.trading.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorrazo.bamboo.bizlogic.bean.BaseBean;
import com.dorrazo.bamboo.common.util.BambooStrUtil;

/**
 * 查询最大下单响应对象
 */
public class MaxOrderVolResTBean extends BaseBean implements Parcelable {
	String userName;	// 用户名
	String result;		//返回结果
	boolean available;
	String message; //错误信息
	String contractID;		// 合约代码
	String exchangeNo;
	/**
	 * Starts at "0", so a bean whose setPos is never called still parcels "0" rather than null.
	 */
	String pos = "0";
	int backCode;
	String remark;
	
	final public void setUserName(String userName) {
		this.userName = userName;
	}
	final public void setResult(String result) {
		this.result = result;
	}
	final public void setAvailable(boolean available) {
		this.available = available;
	}
	final public void setMessage(String message) {
		this.message = message;
	}

	// no args ctor.
	public MaxOrderVolResTBean() {
	}

	@Override
	public String toString() {
		// Reports only result, backCode, contractID and pos.
		return "result:" + result + "|backCode:" + backCode + "|contractID:" + contractID + "|pos:" + pos;
	}

	final public String getContractID() {
		return contractID;
	}

	final public void setContractID(String contractID) {
		this.contractID = contractID;
	}


	final public void setExchangeNo(String exchangeNo) {
		this.exchangeNo = exchangeNo;
	}
	final public String getPos() {
		return pos;
	}
	final public void setPos(String pos) {
		// Stores the result of BambooStrUtil.formatDecimal, called with 0 as the second argument,
		// instead of the raw input, so getPos returns that result rather than what was passed in.
		this.pos = BambooStrUtil.formatDecimal(pos, 0);
	}
	
	final public void setRemark(String remark) {
		this.remark = remark;
	}
	
	///////////////////////////////////////////////////////////////////////
	// 
	// implements parcelable starts from here, remember to follow the specified order !
	// 
	///////////////////////////////////////////////////////////////////////	
	public static final Parcelable.Creator<MaxOrderVolResTBean> CREATOR = new MaxOrderVolResTBeanCreator();
	
	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * The order is userName, result, backCode, available as a one-element boolean array, message,
	 * contractID, exchangeNo, pos, remark; the reader must mirror backCode's early position.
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
		out.writeInt(backCode);
		out.writeBooleanArray(new boolean[]{available});
		out.writeString(message);
		out.writeString(contractID);
		out.writeString(exchangeNo);
		out.writeString(pos);
		out.writeString(remark);
	}
	final public void setBackCode(int backCode) {
		this.backCode = backCode;
	}
}
